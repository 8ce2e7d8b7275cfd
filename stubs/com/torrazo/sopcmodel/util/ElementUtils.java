/*
 * Stand-in for the host EDA tool's model API, which cannot be had: helpers that read ports and
 * parameters of any connection point.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IPort;

import java.util.Arrays;

public final class ElementUtils
{
	/** 0 when the point has no port of that role. */
	public static int getPortWidthByRole(IConnectionPoint cp, String role)
	{
		IPort port = getPortByRole(cp, new String[]{role});
		return port == null ? 0 : port.getWidth();
	}

	public static Object getValueOrNull(IConnectionPoint cp, String parameter, Class<?> type)
	{
		return cp.getValue(parameter, type);
	}

	/** The first port whose role is one of the roles, or null. */
	public static IPort getPortByRole(IConnectionPoint cp, String[] roles)
	{
		for (IPort port : cp.getPorts())
			if (Arrays.asList(roles).contains(port.getRole()))
				return port;
		return null;
	}

	/** The module's name, ".", then the point's name; the point's name alone outside a module. */
	public static String getConnectionPointFullName(IConnectionPoint cp)
	{
		return cp.getModule() == null ? cp.getName() : cp.getModule().getName() + "." + cp.getName();
	}
}
