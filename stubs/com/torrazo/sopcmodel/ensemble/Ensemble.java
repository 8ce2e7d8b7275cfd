/*
 * Stand-in for the host EDA tool's model API, which cannot be had: the system's fabric modes.
 */
package com.torrazo.sopcmodel.ensemble;

public final class Ensemble
{
	public enum EFabricMode
	{
		QSYS, SOPC
	}
}
