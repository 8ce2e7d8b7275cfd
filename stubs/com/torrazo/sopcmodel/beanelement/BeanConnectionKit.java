/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a connection kit that makes
 * both ends of a connection from their element classes.
 */
package com.torrazo.sopcmodel.beanelement;

import com.torrazo.entityinterfaces.IConnectionKit;
import com.torrazo.entityinterfaces.IConnectionPoint;

public class BeanConnectionKit implements IConnectionKit
{
	private BeanElementClass<? extends BeanConnectionPoint> startClass;
	private BeanElementClass<? extends BeanConnectionPoint> endClass;

	public static BeanConnectionKit create()
	{
		return new BeanConnectionKit();
	}

	public void setStartClass(BeanElementClass<? extends BeanConnectionPoint> startClass)
	{
		this.startClass = startClass;
	}

	public void setEndClass(BeanElementClass<? extends BeanConnectionPoint> endClass)
	{
		this.endClass = endClass;
	}

	public IConnectionPoint createStart()
	{
		return startClass.newInstance();
	}

	public IConnectionPoint createEnd()
	{
		return endClass.newInstance();
	}
}
