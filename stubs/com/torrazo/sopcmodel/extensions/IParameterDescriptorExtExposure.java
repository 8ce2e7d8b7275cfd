/*
 * Stand-in for the host EDA tool's model API, which cannot be had: how a parameter is exposed.
 */
package com.torrazo.sopcmodel.extensions;

public interface IParameterDescriptorExtExposure
{
	enum EParameterStatus
	{
		DEPRECATED, EXPERIMENTAL
	}
}
