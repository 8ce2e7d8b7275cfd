/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a module and its connection
 * points.
 */
package com.torrazo.entityinterfaces;

import java.util.List;

public interface IModule
{
	String getName();

	List<IConnectionPoint> getConnectionPoints();
}
