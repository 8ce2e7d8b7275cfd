/*
 * Stand-in for the host EDA tool's model API, which cannot be had: makes the timing diagram of a
 * connection point. Drawing the image is the host's and is not rebuilt; the waveforms are kept in
 * their string form.
 */
package com.torrazo.sopcmodel.waveform;

import com.torrazo.entityinterfaces.IConnectionPoint;

import java.util.List;

public abstract class ConnectionPointWaveformImageCreator
{
	public ConnectionPointWaveformImageCreator(IConnectionPoint cp)
	{
	}

	public abstract void generateWaveforms();

	public abstract List<Waveform> getWaveforms();
}
