/*
 * Stand-in for the host EDA tool's model API, which cannot be had: what the host needs to make both
 * ends of a connection.
 */
package com.torrazo.entityinterfaces;

public interface IConnectionKit
{
	IConnectionPoint createStart();

	IConnectionPoint createEnd();
}
