/*
 * Stand-in for the host EDA tool's model API, which cannot be had: follows clocks through a module
 * system.
 */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.moduleext.IModuleSystem2;
import com.torrazo.sopcmodel.beanelement.BeanConnection;

public class EnsembleWalker
{
	private final IModuleSystem2 system;

	private EnsembleWalker(IModuleSystem2 system)
	{
		this.system = system;
	}

	public static EnsembleWalker createFromModuleSystem(IModuleSystem2 system)
	{
		return new EnsembleWalker(system);
	}

	/** The plain module systems here hold no subsystems, so there is nothing to include. */
	public void setIncludeSubsystems(boolean includeSubsystems)
	{
	}

	/**
	 * The clock point that cp's associatedClock names on its module when that is a clock source,
	 * else the start of the connection that ends at that clock point, else null.
	 */
	public IConnectionPoint getClockSource(IConnectionPoint cp)
	{
		String clockName = cp.getValue("associatedClock", String.class);
		if (cp.getModule() == null)
			return null;
		for (IConnectionPoint clock : cp.getModule().getConnectionPoints())
		{
			if ("clock".equals(clock.getType()) && clock.getName().equals(clockName))
			{
				if (clock.isStart())
					return clock;
				for (BeanConnection connection : system.getConnections())
					if (connection.getEnd() == clock)
						return connection.getStart();
			}
		}
		return null;
	}
}
