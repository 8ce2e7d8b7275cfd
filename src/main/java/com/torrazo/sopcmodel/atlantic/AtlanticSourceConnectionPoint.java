/*
 * The source end of a streaming connection.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.sopcmodel.beanelement.BeanElementClass;
import com.torrazo.sopcmodel.extensions.IPortRoleDescriptor;
import com.torrazo.sopcmodel.util.Port;

import java.util.List;

/**
 * A source is always the start of a connection. directionOf(role, true) makes ready an input and
 * every other role an output, over the same eight legal roles that a sink has.
 */
public class AtlanticSourceConnectionPoint extends AtlanticConnectionPoint
{
	public AtlanticSourceConnectionPoint(BeanElementClass elementClass)
	{
		super(elementClass);
		setType(Atlantic.ATLANTIC_CONNECTION_TYPE);
	}

	@Override
	public boolean isStart()
	{
		return true;
	}

	@Override
	protected void setPortDirection(Port port)
	{
		port.setDirection(AtlanticUtilities.directionOf(port.getRole(), true));
	}

	@Override
	protected List<IPortRoleDescriptor> getPortRoleDescriptors()
	{
		return AtlanticUtilities.portRoleDescriptors(true);
	}
}
