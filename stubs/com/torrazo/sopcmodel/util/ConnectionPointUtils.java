/*
 * Stand-in for the host EDA tool's model API, which cannot be had: public connection point checks.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.entityinterfaces.IConnectionPoint;

public final class ConnectionPointUtils
{
	/** True when a port has the old clock role "clk". */
	public static boolean hasDeprecatedPorts(IConnectionPoint cp)
	{
		return ElementUtils.getPortByRole(cp, new String[]{"clk"}) != null;
	}
}
