/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a connection from a start
 * connection point to an end one.
 */
package com.torrazo.sopcmodel.beanelement;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.message.IMessageLogger;

public class BeanConnection extends BeanElement
{
	private IConnectionPoint start;
	private IConnectionPoint end;

	public BeanConnection(BeanElementClass<?> elementClass)
	{
		super(elementClass);
	}

	public IConnectionPoint getStart()
	{
		return start;
	}

	public void setStart(IConnectionPoint start)
	{
		this.start = start;
	}

	public IConnectionPoint getEnd()
	{
		return end;
	}

	public void setEnd(IConnectionPoint end)
	{
		this.end = end;
	}

	public boolean validateSelf(IMessageLogger ml)
	{
		return true;
	}
}
