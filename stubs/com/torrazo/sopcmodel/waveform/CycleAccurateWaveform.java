/*
 * Stand-in for the host EDA tool's model API, which cannot be had: the cycle-accurate drawing
 * strings, one comma-terminated entry per cycle, that the host's renderer draws.
 */
package com.torrazo.sopcmodel.waveform;

public class CycleAccurateWaveform
{
	/** Each cycle high for its first half of the ticks and low for the rest, e.g. "HHLL,". */
	public String createClockWaveform(int ticksPerCycle, int cycles)
	{
		return ("H".repeat(ticksPerCycle / 2) + "L".repeat(ticksPerCycle - ticksPerCycle / 2) + ",").repeat(cycles);
	}

	public String createSyncString(String waveform)
	{
		return createSyncString(waveform, ',', null);
	}

	/** A cycle whose value is c is drawn as fill, every other cycle as its value. */
	public String createSyncString(String waveform, char c, String fill)
	{
		StringBuilder result = new StringBuilder();
		for (String value : CycleAccurateWaveformUtils.expand(waveform))
			result.append(fill != null && value.equals(String.valueOf(c)) ? fill : value + ",");
		return result.toString();
	}
}
