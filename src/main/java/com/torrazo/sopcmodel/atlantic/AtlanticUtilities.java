/*
 * Static helpers shared by the streaming connection points, connections and waveforms: bit counts,
 * error descriptors, ports looked up by role on any connection point, and the port directions and
 * legal roles that sources and sinks share.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IPort;
import com.torrazo.sopcmodel.extensions.IPortRoleDescriptor;
import com.torrazo.sopcmodel.util.ElementUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public final class AtlanticUtilities
{
	private static final String[] ROLES = {Atlantic.READY, Atlantic.VALID, Atlantic.DATA, Atlantic.CHANNEL, Atlantic.ERROR,
			Atlantic.STARTOFPACKET, Atlantic.ENDOFPACKET, Atlantic.EMPTY};

	private AtlanticUtilities()
	{
	}

	/**
	 * @return the number of binary digits needed to write n, at least 1.
	 */
	public static int bitsToRepresent(int n)
	{
		return Math.max(1, 32 - Integer.numberOfLeadingZeros(n));
	}

	/**
	 * @return the largest value that the given number of bits holds, 0 for 0 bits.
	 */
	public static BigInteger maxBigIntForBits(int bits)
	{
		return BigInteger.ONE.shiftLeft(bits).subtract(BigInteger.ONE);
	}

	/**
	 * @return true when the descriptor has at least one non-empty entry.
	 */
	public static boolean isErrorDefined(String[] errorDescriptor)
	{
		if (errorDescriptor == null)
			return false;
		for (String field : errorDescriptor)
		{
			if (field != null && !field.equals(""))
				return true;
		}
		return false;
	}

	public static boolean hasPortOfType(IConnectionPoint cp, String role)
	{
		return findPortByType(cp, role) != null;
	}

	/**
	 * @return the port of the given role, or null when the point has none.
	 */
	public static IPort findPortByType(IConnectionPoint cp, String role)
	{
		return ElementUtils.getPortByRole(cp, new String[]{role});
	}

	/**
	 * On a source ready is an input and every other signal an output; on a sink the reverse.
	 */
	static IPort.Direction directionOf(String role, boolean isSource)
	{
		return role.equals(Atlantic.READY) == isSource ? IPort.Direction.Input : IPort.Direction.Output;
	}

	static List<IPortRoleDescriptor> portRoleDescriptors(boolean isSource)
	{
		List<IPortRoleDescriptor> result = new ArrayList<IPortRoleDescriptor>();
		for (String role : ROLES)
		{
			result.add(IPortRoleDescriptor.create(role, directionOf(role, isSource)));
		}
		return result;
	}
}
