/*
 * The messages that streaming connection points, connections and the system validator log. Each
 * constant's text is a format string for the arguments that its callers pass.
 */
package com.torrazo.sopcmodel.atlantic;

/**
 * Each toString returns the raw text, and the caller supplies the arguments that fill its %s and
 * %d slots. The tests read the result prefixed with Error: or Warning: depending on how the check
 * reports it.
 */
public enum AtlanticStrings
{
	CONNECTION_POINTS_OF_WRONG_TYPE("Both ends of an Avalon Streaming connection must be Avalon Streaming connection points."),
	CONNECTION_MISMATCHED_BITS_PER_SYMBOL("The start has %d bits per symbol but the end has %d."),
	CONNECTION_MISMATCHED_MAX_CHANNEL("The start has max channel %d but the end has %d."),
	CONNECTION_DIFFERENT_READY_LATENCY("The start has ready latency %d but the end has %d."),
	/**
	 * %s is the role and %d the width at the side that has it, for example channel and 2.
	 */
	CONNECTION_END_MISSING_SIGNAL("The end lacks the %s signal (width %d) that the start has."),
	CONNECTION_START_MISSING_SIGNAL("The start lacks the %s signal (width %d) that the end has."),
	CONNECTION_PORT_SIZE_MISMATCH("The %s signal is %d bits wide at the start but %d bits at the end."),
	/**
	 * The first %s names the end that allows empty within a packet, the second the end that does
	 * not.
	 */
	CONNECTION_DIFFERENT_EMPTY_WITHIN_PACKET("%s allows empty within a packet but %s does not."),
	CONNECTION_START_NOT_SOURCE("The start of the connection, %s, is not a source."),
	CONNECTION_END_NOT_SINK("The end of the connection, %s, is not a sink."),
	/**
	 * Orphan messages are logged as errors in SOPC mode and as warnings in QSYS mode.
	 */
	ORPHAN_SOURCE("The source %s is not connected to a sink."),
	ORPHAN_SINK("The sink %s is not connected to a source."),
	ONE_ENDED_CLOCK_CONNECTION("The connection from %s has no end."),
	DIFFERENT_CLOCK_DOMAIN("%s and %s are in different clock domains."),
	INVALID_PACKET_DESCRIPTION("The packet description is invalid."),
	INVALID_PREFIX("The deprecated prefix must be empty."),
	/**
	 * This rule applies where a width may span several beats, for example channel; the equal rule
	 * below applies to per-beat signals such as valid.
	 */
	SIGNAL_WIDTH_NOT_MULTIPLE_OF_BEATSPERCYCLE("The %s signal width must be a multiple of beats per cycle (%d)."),
	SIGNAL_WIDTH_NOT_EQUAL_TO_BEATSPERCYCLE("The %s signal width must equal beats per cycle (%d)."),
	/**
	 * Logged only as a warning, so the point stays valid; for example, a 2-bit channel with max
	 * channel 4.
	 */
	CHANNEL_SIGNAL_NOT_WIDE_ENOUGH("The channel signal is not wide enough for the max channel."),
	/**
	 * The field count comes first and the error signal width second, for example 2 and 0 when
	 * there is no error port.
	 */
	INVALID_ERROR_DESCRIPTION("The error descriptor has %d fields but the error signal is %d bits wide."),
	INVALID_DATA_WIDTH("The data width %d is not a multiple of the symbol width %d."),
	INVALID_NUMSYMBOLS("%d symbols per beat exceeds the limit of %d."),
	/**
	 * Also a warning only; for 4 symbols per beat the expected width is 2.
	 */
	INCORRECT_EMPTY_SIGNAL_WIDTH("The empty signal should be %d bits wide."),
	ERROR_PARTIAL_PACKET_SIGNALS("Packet signals need the %s signal too.");

	private AtlanticStrings(String text)
	{
		this.text = text;
	}

	/**
	 * Declaring the field after the constructor is legal; it has no initializer, so the value set
	 * in the constructor stands.
	 */
	private String text;

	@Override
	public String toString()
	{
		return text;
	}

}
