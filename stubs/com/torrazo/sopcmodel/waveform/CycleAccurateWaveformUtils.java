/*
 * Stand-in for the host EDA tool's model API, which cannot be had: reads compact waveform strings,
 * one comma-terminated entry per cycle, where "v_n," stands for n + 1 cycles of v.
 */
package com.torrazo.sopcmodel.waveform;

import java.util.ArrayList;
import java.util.List;

public class CycleAccurateWaveformUtils
{
	/** The value of each cycle. */
	static List<String> expand(String waveform)
	{
		List<String> cycles = new ArrayList<String>();
		for (String entry : waveform.split(","))
		{
			if (entry.isEmpty())
				continue;
			int repeat = entry.lastIndexOf('_');
			int count = repeat < 0 ? 1 : Integer.parseInt(entry.substring(repeat + 1)) + 1;
			for (int i = 0; i < count; i++)
				cycles.add(repeat < 0 ? entry : entry.substring(0, repeat));
		}
		return cycles;
	}

	public int waveformLength(String waveform)
	{
		return expand(waveform).size();
	}

	/** Folds each run of equal entries into one "v_n," entry. */
	public String condenseWaveformString(String waveform)
	{
		StringBuilder result = new StringBuilder();
		List<String> cycles = expand(waveform);
		for (int i = 0, end; i < cycles.size(); i = end)
		{
			for (end = i; end < cycles.size() && cycles.get(end).equals(cycles.get(i)); end++)
				;
			result.append(cycles.get(i)).append(end - i > 1 ? "_" + (end - i - 1) : "").append(',');
		}
		return result.toString();
	}
}
