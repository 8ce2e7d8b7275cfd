/*
 * Stand-in for the host EDA tool's model API, which cannot be had: logs a message whose text is
 * the message constant's toString, formatted with the arguments.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;

public final class MessageUtils
{
	public static void errorF(IMessageLogger ml, Object element, EMessageID id, Enum<?> message, Object... args)
	{
		ml.logMessage(IMessageLogger.Severity.Error, id, String.format(message.toString(), args));
	}

	public static void warningF(IMessageLogger ml, Object element, EMessageID id, Enum<?> message, Object... args)
	{
		ml.logMessage(IMessageLogger.Severity.Warning, id, String.format(message.toString(), args));
	}
}
