/*
 * Holds the string constants that name the streaming connection type and its signal roles. Two
 * deprecated enums wrap the same strings, so that getRole and toString return them. PortType
 * builds its constants from the String constants declared lower in the class.
 */
package com.torrazo.sopcmodel.atlantic;

/**
 * These are bits that relate specifically to atlantic connections and
 * connection points.
 * 
 */

public final class Atlantic
{

	/**
	 * 
	 * @return the type of a connection point that represents atlantic signals.
	 */
	public static final String getTypeForPtf()
	{
		return "atlantic";
	}

	/**
	 * The avalon connection types.
	 * 
	 */
	@Deprecated
	public static enum ConnectionType
	{

		/**
		 * The text matches ATLANTIC_CONNECTION_TYPE, so toString on this constant gives the same
		 * type string that connections and connection points carry.
		 */
		ATLANTIC_CONNECTION_TYPE("avalon_streaming");

		private ConnectionType(String s)
		{
			ptfType = s;
		}

		private String ptfType;

		public String getRole()
		{
			return ptfType;
		}

		@Override
		public String toString()
		{
			return ptfType;
		}

	}

	/**
	 * The avalon port types.
	 * 
	 */
	@Deprecated
	public static enum PortType
	{
		/**
		 * Each role string is a compile-time constant, so referring to fields declared below this
		 * enum is allowed here.
		 */
		READY(Atlantic.READY),
		VALID(Atlantic.VALID),
		DATA(Atlantic.DATA),
		CHANNEL(Atlantic.CHANNEL),
		ERROR(Atlantic.ERROR),
		STARTOFPACKET(Atlantic.STARTOFPACKET),
		ENDOFPACKET(Atlantic.ENDOFPACKET),
		EMPTY(Atlantic.EMPTY);

		private PortType(String portRole)
		{
			this.role = portRole;
		}

		private String role;

		public String getRole()
		{
			return role;
		}

		@Override
		public String toString()
		{
			return getRole();
		}

	}

	public static final String ATLANTIC_CONNECTION_TYPE = "avalon_streaming";

	public static final String READY = "ready";

	public static final String VALID = "valid";

	public static final String DATA = "data";

	public static final String CHANNEL = "channel";

	public static final String ERROR = "error";

	public static final String STARTOFPACKET = "startofpacket";

	public static final String ENDOFPACKET = "endofpacket";

	public static final String EMPTY = "empty";

	public static final String ERROR_FIELD_SEPARATOR = ",";

	@Deprecated
	public static final String CLOCK = "clk";

}
