/*
 * Stand-in for the host EDA tool's model API, which cannot be had: one named line of a timing
 * diagram.
 */
package com.torrazo.sopcmodel.waveform;

public class Waveform
{
	private final String name;
	private final String waveform;

	public Waveform(String name, String waveform)
	{
		this.name = name;
		this.waveform = waveform;
	}

	public String getName()
	{
		return name;
	}

	public String getWaveform()
	{
		return waveform;
	}
}
