/*
 * Does the host tool's part, and no more: takes the connection-kit card from the catalog, makes a
 * source and a sink, gives them ports and parameters, validates them, joins them, validates the
 * module system with a clock, and prints the waveforms, the PTF text and every logged message.
 */
import com.torrazo.entityinterfaces.IConnectionKit;
import com.torrazo.entityinterfaces.IPort;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.sopcmodel.atlantic.AtlanticConnection;
import com.torrazo.sopcmodel.atlantic.AtlanticConnectionGeneratePTF;
import com.torrazo.sopcmodel.atlantic.AtlanticConnectionKits;
import com.torrazo.sopcmodel.atlantic.AtlanticConnectionPoint;
import com.torrazo.sopcmodel.atlantic.AtlanticConnectionPointGeneratePTF;
import com.torrazo.sopcmodel.atlantic.AtlanticWaveformCreator;
import com.torrazo.sopcmodel.beanelement.BeanConnection;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.sopcmodel.extensions.ISystemValidator;
import com.torrazo.sopcmodel.system.ClockConnectionPoint;
import com.torrazo.sopcmodel.system.Module;
import com.torrazo.sopcmodel.system.ModuleSystem;
import com.torrazo.sopcmodel.util.MessageLogger;
import com.torrazo.sopcmodel.waveform.Waveform;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs with no arguments and builds one system from scratch. Every check writes into the single
 * logger made below, so the count printed at the end covers the point, connection and system
 * checks together.
 */
public class AtlanticExample
{
	public static void main(String[] args)
	{
		List<ICatalogCard> cards = new ArrayList<ICatalogCard>();
		// initialise hands each catalog card to the callback, which collects it. The kits offer
		// one card, so index 0 is the streaming kit; an empty list would make get(0) throw.
		new AtlanticConnectionKits().initialise((card, cookie) -> cards.add(card));
		ICatalogCard card = cards.get(0);
		System.out.println("Card: " + card.getName() + " " + card.getVersion().getVersionString());
		IConnectionKit kit = (IConnectionKit) card.getItem();

		ModuleSystem system = new ModuleSystem();
		Module producer = system.addModule("producer");
		Module consumer = system.addModule("consumer");
		// Each module gets a clock point named clk, the producer's driving (true) and the
		// consumer's not, joined so that both streaming ends share one clock domain. The loop's
		// setAssociatedClock names this clock, and a name that is not a clock of the module only
		// warns.
		system.connect(new BeanConnection(null), producer.add("clk", new ClockConnectionPoint(true)),
				consumer.add("clk", new ClockConnectionPoint(false)));
		// createStart yields the source end and createEnd the sink end. add returns the point it
		// registers, so the cast keeps the streaming type for the calls below.
		AtlanticConnectionPoint source = producer.add("out", (AtlanticConnectionPoint) kit.createStart());
		AtlanticConnectionPoint sink = consumer.add("in", (AtlanticConnectionPoint) kit.createEnd());
		// Both ends get identical settings because connection validation compares them. For
		// example, ready latency 1 at the start against 2 at the end is an error.
		for (AtlanticConnectionPoint cp : new AtlanticConnectionPoint[] {source, sink})
		{
			cp.setSymbolsPerBeat(4);
			cp.setReadyLatency(1);
			for (String role : new String[] {"ready", "valid", "data", "startofpacket", "endofpacket", "empty"})
				cp.ensureGetPortByRole(role);
			// Runs after the ports exist and the parameters are set. With 4 symbols per beat and
			// the default 8 bits per symbol, data comes out 32 bits and empty 2 bits, and ready is
			// given the direction opposite to every other signal.
			cp.setPortDirectionsAndWidths();
			cp.setAssociatedClock("clk");
		}

		MessageLogger ml = MessageLogger.create();
		System.out.println("Source valid: " + source.validate(ml) + ", sink valid: " + sink.validate(ml));
		AtlanticConnection connection = system.connect(AtlanticConnection.create(), source, sink);
		System.out.println("Connection valid: " + connection.validateSelf(ml));
		ISystemValidator validator = (ISystemValidator) AtlanticConnection.getClassExtensions().get(ISystemValidator.class);
		// In SOPC mode an unconnected source or sink is an error; QSYS mode only warns.
		System.out.println("System valid: " + validator.validate(system, Ensemble.EFabricMode.SOPC, ml));

		// When any warning or error is present, the creator returns a single notice instead of the
		// clock and signal rows.
		for (Waveform waveform : new AtlanticWaveformCreator(source).getWaveforms())
			System.out.println(waveform.getName() + ": " + waveform.getWaveform());
		System.out.print(source.getExtension(AtlanticConnectionPointGeneratePTF.class).generatePTF());
		System.out.print(connection.getExtension(AtlanticConnectionGeneratePTF.class).generatePTF());
		System.out.println("Messages logged: " + ml.getWarningAndErrorCount());
		for (String message : ml.getMessages())
			System.out.println(message);
	}
}
