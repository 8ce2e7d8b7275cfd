/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a connection point of a module.
 */
package com.torrazo.entityinterfaces;

import com.torrazo.entityinterfaces.message.IMessageLogger;

import java.util.List;

public interface IConnectionPoint
{
	String getName();

	String getType();

	boolean isStart();

	IModule getModule();

	List<IPort> getPorts();

	/** The value of the named bean property (int, boolean, String or String[]), null when there is none. */
	<T> T getValue(String parameter, Class<T> type);

	boolean validate(IMessageLogger ml);
}
