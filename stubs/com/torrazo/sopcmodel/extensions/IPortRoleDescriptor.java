/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a legal port role of a
 * connection point and the direction its port must have.
 */
package com.torrazo.sopcmodel.extensions;

import com.torrazo.entityinterfaces.IPort;

public interface IPortRoleDescriptor
{
	String getRole();

	IPort.Direction getDirection();

	static IPortRoleDescriptor create(String role, IPort.Direction direction)
	{
		return new IPortRoleDescriptor()
		{
			public String getRole()
			{
				return role;
			}

			public IPort.Direction getDirection()
			{
				return direction;
			}
		};
	}
}
