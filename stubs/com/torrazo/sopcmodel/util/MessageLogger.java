/*
 * Stand-in for the host EDA tool's model API, which cannot be had: keeps each logged message as
 * its severity, ": " and its text.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;

import java.util.ArrayList;
import java.util.List;

public class MessageLogger implements IMessageLogger
{
	private final List<String> messages = new ArrayList<String>();

	public static MessageLogger create()
	{
		return new MessageLogger();
	}

	public void logMessage(IMessageLogger.Severity severity, EMessageID id, String text)
	{
		messages.add(severity + ": " + text);
	}

	/** Every message is a warning or an error. */
	public int getWarningAndErrorCount()
	{
		return messages.size();
	}

	public List<String> getMessages()
	{
		return messages;
	}
}
