/*
 * Stand-in for the host EDA tool's model, which cannot be had: a clock connection point (type
 * "clock"), a clock source or a clock sink.
 */
package com.torrazo.sopcmodel.system;

import com.torrazo.sopcmodel.beanelement.BeanConnectionPoint;

public class ClockConnectionPoint extends BeanConnectionPoint
{
	private final boolean source;

	public ClockConnectionPoint(boolean source)
	{
		super(null);
		this.source = source;
		setType("clock");
	}

	public boolean isStart()
	{
		return source;
	}
}
