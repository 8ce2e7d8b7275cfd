/*
 * One test per job, each going through the library as the example joins it.
 */
package com.torrazo.sopcmodel.atlantic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torrazo.entityinterfaces.IConnectionKit;
import com.torrazo.entityinterfaces.IPort;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.sopcmodel.beanelement.BeanConnection;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.extensions.ISystemValidator;
import com.torrazo.sopcmodel.system.ClockConnectionPoint;
import com.torrazo.sopcmodel.system.Module;
import com.torrazo.sopcmodel.system.ModuleSystem;
import com.torrazo.sopcmodel.util.MessageLogger;
import com.torrazo.sopcmodel.waveform.Waveform;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The tests share the static system, source and sink, which AtlanticRulesTest also reads. Each
 * test calls buildSystem before changing anything, so no state from an earlier test reaches its
 * assertions.
 */
public class AtlanticJobsTest
{
	/** The system of the example: producer.out feeds consumer.in, both clocked by producer.clk. */
	static ModuleSystem system = new ModuleSystem();
	/**
	 * Both ends are reassigned by each buildSystem call.
	 */
	static AtlanticConnectionPoint source;
	static AtlanticConnectionPoint sink;

	/**
	 * Each call creates new kits and asserts exactly one card, so the start and end in buildSystem
	 * come from separate kit instances.
	 */
	static IConnectionKit kit()
	{
		List<ICatalogCard> cards = new ArrayList<ICatalogCard>();
		new AtlanticConnectionKits().initialise((card, cookie) -> cards.add(card));
		assertEquals(1, cards.size());
		return (IConnectionKit) cards.get(0).getItem();
	}

	/** Builds the example's system; the ports are ready, valid, data, startofpacket, endofpacket and empty. */
	static AtlanticConnection buildSystem(String... roles)
	{
		// A new system drops the previous test's connections and exports.
		system = new ModuleSystem();
		Module producer = system.addModule("producer");
		Module consumer = system.addModule("consumer");
		system.connect(new BeanConnection(null), producer.add("clk", new ClockConnectionPoint(true)),
				consumer.add("clk", new ClockConnectionPoint(false)));
		source = producer.add("out", (AtlanticConnectionPoint) kit().createStart());
		sink = consumer.add("in", (AtlanticConnectionPoint) kit().createEnd());
		for (AtlanticConnectionPoint cp : new AtlanticConnectionPoint[] {source, sink})
		{
			cp.setSymbolsPerBeat(4);
			cp.setReadyLatency(1);
			// Given roles replace the default set entirely; for example, buildSystem("data",
			// "channel") gives each end only those two ports.
			for (String role : roles.length > 0 ? roles : new String[] {"ready", "valid", "data", "startofpacket", "endofpacket", "empty"})
				cp.ensureGetPortByRole(role);
			cp.setPortDirectionsAndWidths();
			cp.setAssociatedClock("clk");
		}
		// The streaming connection is added after the clock connection, so it sits at index 1 in
		// getConnections, which the remove(1) calls depend on.
		return system.connect(AtlanticConnection.create(), source, sink);
	}

	/**
	 * Looks the validator up by its interface among the connection class's extensions and runs it
	 * on whatever system buildSystem last made.
	 */
	static boolean validateSystem(Ensemble.EFabricMode mode, MessageLogger ml)
	{
		ISystemValidator validator = (ISystemValidator) AtlanticConnection.getClassExtensions().get(ISystemValidator.class);
		return validator.validate(system, mode, ml);
	}

	/**
	 * Each initialise call hands out its card again, so two calls give two cards. The second card
	 * still carries the kit's name, version and type.
	 */
	@Test
	public void catalogHandsOneCardForTheSourceToSinkKit()
	{
		List<ICatalogCard> cards = new ArrayList<ICatalogCard>();
		AtlanticConnectionKits kits = new AtlanticConnectionKits();
		kits.initialise((card, cookie) -> cards.add(card));
		kits.initialise((card, cookie) -> cards.add(card));
		assertEquals(2, cards.size());
		ICatalogCard card = cards.get(1);
		assertEquals("avalon_streaming", card.getName());
		assertEquals("7.1", card.getVersion().getVersionString());
		assertSame(IConnectionKit.class, card.getType());
		IConnectionKit kit = (IConnectionKit) card.getItem();
		assertTrue(kit.createStart() instanceof AtlanticSourceConnectionPoint);
		assertTrue(kit.createEnd() instanceof AtlanticSinkConnectionPoint);
	}

	/**
	 * The defaults are symbols per beat 1, data bits per symbol 8, beats per cycle 1, ready
	 * latency 0 and max channel 0. The listener records events in call order, so index 0 is the
	 * max channel change and index 1 the packet description change from "" to "a,b".
	 */
	@Test
	public void pointsStartWithTheAnnotatedDefaultsAndReportChanges()
	{
		AtlanticConnectionPoint cp = (AtlanticConnectionPoint) kit().createEnd();
		assertEquals(Arrays.asList(1, 8, 1, 0, 0), Arrays.asList(cp.getSymbolsPerBeat(), cp.getDataBitsPerSymbol(),
				cp.getBeatsPerCycle(), cp.getReadyLatency(), cp.getMaxChannel()));
		List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		cp.addPropertyChangeListener(events::add);
		cp.setMaxChannel(3);
		cp.setPacketDescription("a,b");
		assertEquals("maxChannel", events.get(0).getPropertyName());
		assertEquals(Arrays.asList(0, 3), Arrays.asList(events.get(0).getOldValue(), events.get(0).getNewValue()));
		assertEquals(Arrays.asList("", "a,b"), Arrays.asList(events.get(1).getOldValue(), events.get(1).getNewValue()));
	}

	/**
	 * Setting a width creates the port or resizes it, and width 0 removes it, returns null and
	 * leaves an empty name. Data is 4 × 8 = 32 bits and empty is 2 bits. Matching to the sink
	 * drops the error port the sink lacks and copies the sink's names and widths, such as in_data,
	 * while the directions stay those of a source.
	 */
	@Test
	public void portsAreMadeResizedRenamedAndMatchedByRole()
	{
		AtlanticConnectionPoint cp = (AtlanticConnectionPoint) kit().createStart();
		cp.ensureGetSetPortWidthByRole("channel", 2);
		cp.ensureGetSetPortWidthByRole("channel", 3);
		assertEquals(3, cp.getPortWidthByRole("channel"));
		assertNull(cp.ensureGetSetPortWidthByRole("channel", 0));
		assertEquals("", cp.getPortNameByRole("channel"));

		buildSystem();
		source.setPortNamesByPrefix("src_");
		assertEquals("src_data", source.getPortNameByRole("data"));
		assertSame(source.findPortByRole("data"), source.findPortByRole(Atlantic.PortType.DATA));
		assertEquals(32, source.getPortWidthByRole(Atlantic.PortType.DATA));
		assertEquals(2, source.getPortWidthByRole("empty"));
		assertEquals(IPort.Direction.Input, source.findPortByRole("ready").getDirection());
		assertEquals(IPort.Direction.Output, sink.findPortByRole("ready").getDirection());

		cp.ensureGetPortByRole("error");
		cp.matchConnectionPoint(sink);
		assertNull(cp.findPortByRole("error"));
		assertEquals("in_data", cp.getPortNameByRole("data"));
		assertEquals(32, cp.getPortWidthByRole("data"));
		assertEquals(IPort.Direction.Output, cp.findPortByRole("valid").getDirection());
	}

	/**
	 * Valid must be exactly beats per cycle (1) wide, so width 2 fails. The first validate logged
	 * nothing, so the list holds only this one error.
	 */
	@Test
	public void pointValidationPassesAndFails()
	{
		buildSystem();
		MessageLogger ml = MessageLogger.create();
		assertTrue(source.validate(ml));
		assertEquals(0, ml.getWarningAndErrorCount());
		source.ensureGetSetPortWidthByRole("valid", 2);
		assertFalse(source.validate(ml));
		assertEquals(Arrays.asList("Error: The valid signal width must equal beats per cycle (1)."), ml.getMessages());
	}

	/**
	 * Symbols per beat derive from the data width: 32 / (8 × 2) = 2, and 32 / (8 × 1) = 4. Three
	 * packet fields at 2 symbols per beat give 2 beats per packet. The empty middle field in
	 * "dst,,len" fails the descriptor check.
	 */
	@Test
	public void symbolsAndPacketsFollowTheDataPortAndDescription()
	{
		buildSystem();
		source.setBeatsPerCycle(2);
		assertEquals(2, AtlanticConnectionPoint.calculateSymbolsPerBeat(source));
		source.setBeatsPerCycle(1);
		assertEquals(4, AtlanticConnectionPoint.calculateSymbolsPerBeat(source));
		source.setSymbolsPerBeat(2);
		source.setPacketDescription("dst,src,len");
		assertEquals("dst,src,len", source.getPacketDescription());
		assertEquals(2, source.getBeatsPerPacket());
		assertTrue(source.getPacketDescriptor().validate());
		source.setPacketDescription("dst,,len");
		MessageLogger ml = MessageLogger.create();
		assertFalse(source.validate(ml));
		assertEquals(Arrays.asList("Error: The packet description is invalid."), ml.getMessages());
	}

	/**
	 * Ready latency 1 at the start and 2 at the end fails, and only the mismatch is logged.
	 */
	@Test
	public void connectionValidationComparesBothEnds()
	{
		AtlanticConnection connection = buildSystem();
		MessageLogger ml = MessageLogger.create();
		assertTrue(connection.validateSelf(ml));
		sink.setReadyLatency(2);
		assertFalse(connection.validateSelf(ml));
		assertEquals(Arrays.asList("Error: The start has ready latency 1 but the end has 2."), ml.getMessages());
	}

	/**
	 * Removing index 1 drops the streaming connection and keeps the clock connection. In SOPC mode
	 * both ends become orphans and each logs an error, the source first.
	 */
	@Test
	public void systemValidationChecksOrphansAndClocks()
	{
		buildSystem();
		MessageLogger ml = MessageLogger.create();
		assertTrue(validateSystem(Ensemble.EFabricMode.SOPC, ml));
		system.getConnections().remove(1);
		assertFalse(validateSystem(Ensemble.EFabricMode.SOPC, ml));
		assertEquals(Arrays.asList("Error: The source producer.out is not connected to a sink.",
				"Error: The sink consumer.in is not connected to a source."), ml.getMessages());
	}

	/**
	 * The clock comes first, then the control signals, then the 32-bit data split into four 8-bit
	 * symbol lanes, most significant first.
	 */
	@Test
	public void waveformsDrawTheClockThenEachSignal()
	{
		buildSystem();
		List<String> names = new ArrayList<String>();
		for (Waveform waveform : new AtlanticWaveformCreator(source).getWaveforms())
			names.add(waveform.getName());
		assertEquals(Arrays.asList("clk", "ready", "valid", "startofpacket", "endofpacket", "empty", "data[31:24]", "data[23:16]",
				"data[15:8]", "data[7:0]"), names);
	}

	/**
	 * The PTF writes Bus_Type atlantic with the parameters starting at symbolsPerBeat. Data
	 * appears as a 32-bit output port, and the connection text joins producer.out to consumer.in.
	 */
	@Test
	public void ptfGeneratorsAreBoundToTheirElements()
	{
		AtlanticConnection connection = buildSystem();
		assertTrue(source.hasExtension(AtlanticConnectionPointGeneratePTF.class));
		assertTrue(connection.hasExtension(AtlanticConnectionGeneratePTF.class));
		String ptf = source.getExtension(AtlanticConnectionPointGeneratePTF.class).generatePTF();
		assertTrue(ptf, ptf.startsWith("INTERFACE producer.out\n{\n   Bus_Type = \"atlantic\";\n   symbolsPerBeat = \"4\";"));
		assertTrue(ptf, ptf.contains("   PORT data\n   {\n      width = \"32\";\n      direction = \"output\";\n      type = \"data\";\n   }"));
		assertEquals("CONNECTION producer.out => consumer.in\n{\n   Bus_Type = \"atlantic\";\n}\n",
				connection.getExtension(AtlanticConnectionGeneratePTF.class).generatePTF());
	}
}
