/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a port of a connection point.
 * A width expression, when set, marks the width as parameterized.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IPort;

public class Port implements IPort
{
	private String name;
	private final String role;
	private IPort.Direction direction;
	private int width;
	private String widthExpression;
	private IConnectionPoint connectionPoint;

	private Port(String name, String role, IPort.Direction direction)
	{
		this.name = name;
		this.role = role;
		this.direction = direction;
	}

	public static Port create(String name, String role, IPort.Direction direction)
	{
		return new Port(name, role, direction);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getRole()
	{
		return role;
	}

	public IPort.Direction getDirection()
	{
		return direction;
	}

	public void setDirection(IPort.Direction direction)
	{
		this.direction = direction;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public String getWidthExpression()
	{
		return widthExpression;
	}

	public void setWidthExpression(String widthExpression)
	{
		this.widthExpression = widthExpression;
	}

	public void setConnectionPoint(IConnectionPoint connectionPoint)
	{
		this.connectionPoint = connectionPoint;
	}
}
