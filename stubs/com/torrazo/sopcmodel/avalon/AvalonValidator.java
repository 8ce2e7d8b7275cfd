/*
 * Stand-in for the host EDA tool's model API, which cannot be had: checks shared by all Avalon
 * interface types.
 */
package com.torrazo.sopcmodel.avalon;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.IModuleSystem2;
import com.torrazo.sopcmodel.util.ElementUtils;

public final class AvalonValidator
{
	public static boolean isExported(IConnectionPoint point, IModuleSystem2 system)
	{
		return system.getExports().contains(point);
	}

	/** A point may be connected or exported, not both. */
	public static boolean validateConnectedAndExported(IConnectionPoint point, boolean isConnected, boolean isExported, IMessageLogger ml)
	{
		if (isConnected && isExported)
		{
			ml.logMessage(IMessageLogger.Severity.Error, EMessageID.ValidationRelated,
					String.format("%s is both connected and exported", ElementUtils.getConnectionPointFullName(point)));
			return false;
		}
		return true;
	}
}
