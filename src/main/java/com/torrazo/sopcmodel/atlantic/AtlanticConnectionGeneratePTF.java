/*
 * The PTF extension of a streaming connection: writes the CONNECTION section that ties the
 * connection's start to its end.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.sopcmodel.util.ElementUtils;

public class AtlanticConnectionGeneratePTF
{
	private AtlanticConnection connection;

	public void setConnection(AtlanticConnection connection)
	{
		this.connection = connection;
	}

	public String generatePTF()
	{
		return "CONNECTION " + ElementUtils.getConnectionPointFullName(connection.getStart()) + " => "
				+ ElementUtils.getConnectionPointFullName(connection.getEnd()) + "\n{\n   Bus_Type = \"" + Atlantic.getTypeForPtf()
				+ "\";\n}\n";
	}
}
