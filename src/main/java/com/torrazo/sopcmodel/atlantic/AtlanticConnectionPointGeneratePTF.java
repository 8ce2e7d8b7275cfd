/*
 * The PTF extension of a streaming connection point: writes the point's INTERFACE section with its
 * bus type, parameters and ports.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.entityinterfaces.IPort;
import com.torrazo.sopcmodel.util.ElementUtils;

/**
 * Builds the INTERFACE text for one connection point. setConnectionPoint must be called before
 * generatePTF, which reads the point's parameters and would fail on a null point.
 */
public class AtlanticConnectionPointGeneratePTF
{
	private AtlanticConnectionPoint cp;

	public static AtlanticConnectionPointGeneratePTF create()
	{
		return new AtlanticConnectionPointGeneratePTF();
	}

	public void setConnectionPoint(AtlanticConnectionPoint cp)
	{
		this.cp = cp;
	}

	public String generatePTF()
	{
		StringBuilder ptf = new StringBuilder();
		// The header uses the full name, for example producer.out.
		ptf.append("INTERFACE ").append(ElementUtils.getConnectionPointFullName(cp)).append("\n{\n");
		assignment(ptf, "   ", "Bus_Type", Atlantic.getTypeForPtf());
		assignment(ptf, "   ", AtlanticConnectionPoint.SYMBOLS_PER_BEAT_PARAMETER, cp.getSymbolsPerBeat());
		assignment(ptf, "   ", AtlanticConnectionPoint.DATA_BITS_PER_SYMBOL_PARAMETER, cp.getDataBitsPerSymbol());
		assignment(ptf, "   ", AtlanticConnectionPoint.BEATS_PER_CYCLE_PARAMETER, cp.getBeatsPerCycle());
		assignment(ptf, "   ", AtlanticConnectionPoint.READY_LATENCY_PARAMETER, cp.getReadyLatency());
		assignment(ptf, "   ", AtlanticConnectionPoint.MAX_CHANEL_PARAMETER, cp.getMaxChannel());
		assignment(ptf, "   ", AtlanticConnectionPoint.EMPTY_WITHIN_PACKET_PARAMETER, cp.isEmptyWithinPacket());
		// The packet descriptor line appears only when the description is non-empty.
		if (!cp.getPacketDescription().equals(""))
			assignment(ptf, "   ", AtlanticConnectionPoint.PACKET_DESCRIPTOR_PARAMETER, cp.getPacketDescription());
		// Written only when some entry is non-empty; the fields are joined into one value with the
		// error field separator.
		if (AtlanticUtilities.isErrorDefined(cp.getErrorDescriptor()))
			assignment(ptf, "   ", AtlanticConnectionPoint.ERROR_DESCRIPTOR_PARAMETER,
					String.join(Atlantic.ERROR_FIELD_SEPARATOR, cp.getErrorDescriptor()));
		// Each port gets its own nested block, in getPorts order. The direction enum is
		// lowercased, so Output is written as "output", and type holds the port's role.
		for (IPort port : cp.getPorts())
		{
			ptf.append("   PORT ").append(port.getName()).append("\n   {\n");
			assignment(ptf, "      ", "width", port.getWidth());
			assignment(ptf, "      ", "direction", port.getDirection().toString().toLowerCase());
			assignment(ptf, "      ", "type", port.getRole());
			ptf.append("   }\n");
		}
		return ptf.append("}\n").toString();
	}

	/**
	 * Appends name = "value"; using the value's toString. For example, symbols per beat 4 becomes
	 * symbolsPerBeat = "4";
	 */
	private static void assignment(StringBuilder ptf, String indent, String name, Object value)
	{
		ptf.append(indent).append(name).append(" = \"").append(value).append("\";\n");
	}
}
