/*
 * Stand-in for the host EDA tool's model API, which cannot be had: the host's own connection point
 * checks. Each logs a warning, or an error when asError is set.
 */
package com.torrazo.sopcmodel.internal.util;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IPort;
import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.sopcmodel.extensions.IPortRoleDescriptor;
import com.torrazo.sopcmodel.util.ElementUtils;
import com.torrazo.sopcmodel.util.Port;

import java.util.List;

public final class ConnectionPointUtils
{
	public static boolean isParameterizedWidth(IPort port)
	{
		return port instanceof Port && ((Port) port).getWidthExpression() != null;
	}

	/** Reports each port whose role is not among the descriptors or whose direction differs from its descriptor's. */
	public static void checkForLegalPorts(IConnectionPoint cp, List<IPortRoleDescriptor> descriptors, boolean asError, IMessageLogger ml)
	{
		for (IPort port : cp.getPorts())
		{
			IPortRoleDescriptor legal = null;
			for (IPortRoleDescriptor descriptor : descriptors)
				if (descriptor.getRole().equals(port.getRole()))
					legal = descriptor;
			// The old clock role is still accepted here; util.ConnectionPointUtils.hasDeprecatedPorts reports it.
			if (port.getRole().equals("clk"))
				continue;
			if (legal == null)
				log(ml, asError, String.format("%s: port %s has the illegal role %s", ElementUtils.getConnectionPointFullName(cp), port.getName(), port.getRole()));
			else if (legal.getDirection() != port.getDirection())
				log(ml, asError, String.format("%s: port %s must be an %s", ElementUtils.getConnectionPointFullName(cp), port.getName(), legal.getDirection()));
		}
	}

	/** Reports a point whose associatedClock is unset or names no clock point of its module. */
	public static void checkAssociatedClock(IConnectionPoint cp, boolean asError, IMessageLogger ml)
	{
		String clockName = cp.getValue("associatedClock", String.class);
		boolean found = false;
		if (cp.getModule() != null)
			for (IConnectionPoint point : cp.getModule().getConnectionPoints())
				found |= "clock".equals(point.getType()) && point.getName().equals(clockName);
		if (!found)
			log(ml, asError, String.format("%s: associated clock '%s' is not a clock of its module", ElementUtils.getConnectionPointFullName(cp), clockName));
	}

	private static void log(IMessageLogger ml, boolean asError, String text)
	{
		ml.logMessage(asError ? IMessageLogger.Severity.Error : IMessageLogger.Severity.Warning, EMessageID.ValidationRelated, text);
	}
}
