/*
 * Stand-in for the host EDA tool's model, which cannot be had: a plain module that holds
 * connection points.
 */
package com.torrazo.sopcmodel.system;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.sopcmodel.beanelement.BeanConnectionPoint;

import java.util.ArrayList;
import java.util.List;

public class Module implements IModule
{
	private final String name;
	private final List<IConnectionPoint> connectionPoints = new ArrayList<IConnectionPoint>();

	public Module(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public List<IConnectionPoint> getConnectionPoints()
	{
		return connectionPoints;
	}

	/** Names the point and makes it this module's. */
	public <P extends BeanConnectionPoint> P add(String pointName, P point)
	{
		point.setName(pointName);
		point.setModule(this);
		connectionPoints.add(point);
		return point;
	}
}
