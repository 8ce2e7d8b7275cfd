/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a port of a connection point.
 */
package com.torrazo.entityinterfaces;

public interface IPort
{
	enum Direction
	{
		Input, Output
	}

	String getName();

	String getRole();

	int getWidth();

	Direction getDirection();
}
