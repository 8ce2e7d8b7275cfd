/*
 * The rules and branches that the jobs rest on, related cases grouped.
 */
package com.torrazo.sopcmodel.atlantic;

import static com.torrazo.sopcmodel.atlantic.AtlanticJobsTest.buildSystem;
import static com.torrazo.sopcmodel.atlantic.AtlanticJobsTest.validateSystem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.system.ClockConnectionPoint;
import com.torrazo.sopcmodel.system.Module;
import com.torrazo.sopcmodel.util.MessageLogger;
import com.torrazo.sopcmodel.waveform.Waveform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Each case rebuilds the shared system from AtlanticJobsTest and changes one thing, so every
 * assertion sees exactly the messages caused by that change.
 */
public class AtlanticRulesTest
{
	/**
	 * Validates the shared source into a new logger and expects the given validity and exactly one
	 * message.
	 */
	private static void assertPoint(boolean valid, String message)
	{
		MessageLogger ml = MessageLogger.create();
		assertEquals(valid, AtlanticJobsTest.source.validate(ml));
		assertEquals(Arrays.asList(message), ml.getMessages());
	}

	/**
	 * Expects the connection check to fail, logging these messages in this order.
	 */
	private static void assertConnection(AtlanticConnection connection, String... messages)
	{
		MessageLogger ml = MessageLogger.create();
		assertFalse(connection.validateSelf(ml));
		assertEquals(Arrays.asList(messages), ml.getMessages());
	}

	/**
	 * Any severe failure makes the point invalid. The failing inputs are a non-empty prefix,
	 * startofpacket without endofpacket, 36 data bits (not a multiple of 8), a 3-bit channel with
	 * beats per cycle 2, and two error fields with no error port (width 0).
	 */
	@Test
	public void severePointChecksFailThePoint()
	{
		buildSystem();
		AtlanticJobsTest.source.setPrefixWithoutUnderscore("p");
		assertPoint(false, "Error: The deprecated prefix must be empty.");
		buildSystem();
		AtlanticJobsTest.source.removePortByRole("endofpacket");
		assertPoint(false, "Error: Packet signals need the endofpacket signal too.");
		buildSystem();
		AtlanticJobsTest.source.ensureGetSetPortWidthByRole("data", 36);
		assertPoint(false, "Error: The data width 36 is not a multiple of the symbol width 8.");
		buildSystem("data", "channel");
		AtlanticJobsTest.source.setBeatsPerCycle(2);
		AtlanticJobsTest.source.ensureGetSetPortWidthByRole("channel", 3);
		assertPoint(false, "Error: The channel signal width must be a multiple of beats per cycle (2).");
		buildSystem();
		AtlanticJobsTest.source.setErrorDescriptor(new String[] {"crc", "length"});
		assertPoint(false, "Error: The error descriptor has 2 fields but the error signal is 0 bits wide.");
	}

	/**
	 * Each change logs one warning and the point stays valid. A 2-bit channel holds at most 3 but
	 * max channel is 4, and empty is 3 bits where 2 is expected.
	 */
	@Test
	public void softPointChecksOnlyWarn()
	{
		buildSystem("data", "channel");
		AtlanticJobsTest.source.ensureGetSetPortWidthByRole("channel", 2);
		AtlanticJobsTest.source.setMaxChannel(4);
		assertPoint(true, "Warning: The channel signal is not wide enough for the max channel.");
		buildSystem();
		AtlanticJobsTest.source.ensureGetSetPortWidthByRole("empty", 3);
		assertPoint(true, "Warning: The empty signal should be 2 bits wide.");
		buildSystem();
		AtlanticJobsTest.sink.setPortDirectionsAndWidths();
		AtlanticJobsTest.source.matchConnectionPoint(AtlanticJobsTest.sink);
		// Giving the source's ready the sink's direction, after matching took the sink's port name
		// in_ready, makes the direction warning name that port.
		AtlanticJobsTest.source.findPortByRole("ready").setDirection(AtlanticJobsTest.sink.findPortByRole("ready").getDirection());
		assertPoint(true, "Warning: producer.out: port in_ready must be an Input");
		buildSystem();
		// reset is not a clock of the producer module, so only a warning is logged.
		AtlanticJobsTest.source.setAssociatedClock("reset");
		assertPoint(true, "Warning: producer.out: associated clock 'reset' is not a clock of its module");
	}

	/**
	 * Mismatches are reported together in one pass. Missing signals are listed channel before
	 * empty, and the width and empty-within-packet errors appear in the order shown.
	 */
	@Test
	public void connectionMismatchesAreEachReported()
	{
		AtlanticConnection connection = buildSystem();
		AtlanticJobsTest.sink.setType("clock");
		assertConnection(connection, "Error: Both ends of an Avalon Streaming connection must be Avalon Streaming connection points.");
		connection = buildSystem();
		AtlanticJobsTest.source.ensureGetSetPortWidthByRole("channel", 2);
		AtlanticJobsTest.sink.removePortByRole("empty");
		assertConnection(connection, "Error: The end lacks the channel signal (width 2) that the start has.",
				"Error: The end lacks the empty signal (width 2) that the start has.");
		connection = buildSystem();
		AtlanticJobsTest.sink.ensureGetSetPortWidthByRole("error", 1);
		assertConnection(connection, "Error: The start lacks the error signal (width 1) that the end has.");
		connection = buildSystem();
		AtlanticJobsTest.sink.ensureGetSetPortWidthByRole("data", 16);
		AtlanticJobsTest.sink.setEmptyWithinPacket(true);
		assertConnection(connection, "Error: The data signal is 32 bits wide at the start but 16 bits at the end.",
				"Error: consumer.in allows empty within a packet but producer.out does not.");
		connection = buildSystem();
		// Swapping the ends produces one error for each misplaced end.
		connection.setStart(AtlanticJobsTest.sink);
		connection.setEnd(AtlanticJobsTest.source);
		assertConnection(connection, "Error: The start of the connection, consumer.in, is not a source.",
				"Error: The end of the connection, producer.out, is not a sink.");
	}

	/**
	 * In QSYS mode the source orphan is only a warning, so validation still passes. The exported
	 * sink counts as attached and logs nothing.
	 */
	@Test
	public void orphansWarnInQsysAndExportsAreNotOrphans()
	{
		buildSystem();
		AtlanticJobsTest.system.getConnections().remove(1);
		AtlanticJobsTest.system.getExports().add(AtlanticJobsTest.sink);
		MessageLogger ml = MessageLogger.create();
		assertTrue(validateSystem(Ensemble.EFabricMode.QSYS, ml));
		assertEquals(Arrays.asList("Warning: The source producer.out is not connected to a sink."), ml.getMessages());
	}

	@Test
	public void systemRejectsOneEndedClockCrossingAndExportedConnections()
	{
		AtlanticConnection connection = buildSystem();
		// A connection with no end fails, and the message names the start.
		connection.setEnd(null);
		MessageLogger ml = MessageLogger.create();
		assertFalse(validateSystem(Ensemble.EFabricMode.QSYS, ml));
		assertEquals(Arrays.asList("Error: The connection from producer.out has no end."), ml.getMessages());

		buildSystem();
		((Module) AtlanticJobsTest.sink.getModule()).add("fast_clk", new ClockConnectionPoint(true));
		// The sink now follows a clock that is not joined to the producer's, which splits the
		// clock domains. Exporting the still-connected sink adds a second error.
		AtlanticJobsTest.sink.setAssociatedClock("fast_clk");
		AtlanticJobsTest.system.getExports().add(AtlanticJobsTest.sink);
		ml = MessageLogger.create();
		assertFalse(validateSystem(Ensemble.EFabricMode.QSYS, ml));
		assertEquals(Arrays.asList("Error: producer.out and consumer.in are in different clock domains.",
				"Error: consumer.in is both connected and exported"), ml.getMessages());
	}

	/** Each signal set gives its waveform names and as many clock cycles as its packet pattern. */
	@Test
	public void eachSignalSetDrawsItsSignals()
	{
		// The source's ready latency is set to 0 and the channel is given 2 bits only in the third
		// set; width 0 removes it from the others. Channel and error are drawn with bit ranges,
		// for example channel[1:0] and error[0].
		String[][] sets = {{"ready", "valid", "data"}, {"ready", "data", "startofpacket", "endofpacket"}, {"valid", "channel", "data"},
				{"error", "data", "startofpacket", "endofpacket"}};
		String[] expected = {"clk*9 ready valid data[31:24] data[23:16] data[15:8] data[7:0]",
				"clk*11 ready startofpacket endofpacket data[31:24] data[23:16] data[15:8] data[7:0]",
				"clk*11 valid channel[1:0] data[31:24] data[23:16] data[15:8] data[7:0]",
				"clk*10 startofpacket endofpacket error[0] data[31:24] data[23:16] data[15:8] data[7:0]"};
		for (int i = 0; i < sets.length; i++)
		{
			buildSystem(sets[i]);
			AtlanticJobsTest.source.setReadyLatency(0);
			AtlanticJobsTest.source.ensureGetSetPortWidthByRole("channel", i == 2 ? 2 : 0);
			assertEquals(expected[i], describe(new AtlanticWaveformCreator(AtlanticJobsTest.source).getWaveforms()));
		}
	}

	/**
	 * A missing associated clock raises a warning, and a port with the deprecated clock role is
	 * refused. Each case yields a single notice instead of signals.
	 */
	@Test
	public void waveformsAreRefusedWithWarningsOrDeprecatedPorts()
	{
		buildSystem();
		AtlanticJobsTest.source.setAssociatedClock(null);
		assertEquals("Waveform will not display while errors or warnings are present.",
				describe(new AtlanticWaveformCreator(AtlanticJobsTest.source).getWaveforms()));
		buildSystem();
		AtlanticJobsTest.source.ensureGetPortByRole(Atlantic.CLOCK);
		assertEquals("Waveform will not display when interface includes deprecated signals.",
				describe(new AtlanticWaveformCreator(AtlanticJobsTest.source).getWaveforms()));
	}

	/**
	 * Reduces each waveform to its name, except clk, which becomes clk* followed by the number of
	 * comma-separated values in its waveform, for example clk*9.
	 */
	private static String describe(List<Waveform> waveforms)
	{
		List<String> names = new ArrayList<String>();
		for (Waveform waveform : waveforms)
			names.add(waveform.getName().equals("clk") ? "clk*" + waveform.getWaveform().split(",").length : waveform.getName());
		return String.join(" ", names);
	}
}
