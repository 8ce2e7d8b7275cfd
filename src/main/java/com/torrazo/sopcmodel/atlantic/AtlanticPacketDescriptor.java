/*
 * Holds a packet description: names of the fields of a packet, separated by commas. It is empty
 * until set, and never null.
 */
package com.torrazo.sopcmodel.atlantic;

public class AtlanticPacketDescriptor
{
	private String descriptor = "";

	public static AtlanticPacketDescriptor create()
	{
		return new AtlanticPacketDescriptor();
	}

	/**
	 * A null description is kept as the empty one.
	 */
	public void setDescriptorString(String descriptor)
	{
		this.descriptor = (descriptor == null) ? "" : descriptor;
	}

	public String getDescriptor()
	{
		return descriptor;
	}

	public int getNumFields()
	{
		if (descriptor.equals(""))
			return 0;
		return descriptor.split(",", -1).length;
	}

	/**
	 * @return true when every field is a non-empty name of letters, digits or '_'.
	 */
	public boolean validate()
	{
		for (String field : descriptor.split(",", -1))
		{
			if (!field.matches("\\w+"))
				return false;
		}
		return true;
	}
}
