/*
 * Stand-in for the host EDA tool's model API, which cannot be had: where messages are logged.
 */
package com.torrazo.entityinterfaces.message;

public interface IMessageLogger
{
	enum Severity
	{
		Error, Warning
	}

	void logMessage(Severity severity, EMessageID id, String text);
}
