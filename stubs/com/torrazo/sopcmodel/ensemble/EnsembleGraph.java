/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a graph with one node per
 * connection point of every module, each holding the connections that start or end at it.
 */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.moduleext.IModuleSystem2;
import com.torrazo.sopcmodel.beanelement.BeanConnection;

import java.util.ArrayList;
import java.util.List;

public class EnsembleGraph
{
	private final List<ConnectionPointNode> nodes = new ArrayList<ConnectionPointNode>();

	private EnsembleGraph(IModuleSystem2 system)
	{
		for (IModule module : system.getModules())
			for (IConnectionPoint point : module.getConnectionPoints())
				nodes.add(new ConnectionPointNode(point));
		for (BeanConnection connection : system.getConnections())
			for (ConnectionPointNode node : nodes)
				if (node.point == connection.getStart() || node.point == connection.getEnd())
					node.connectionNodes.add(new ConnectionNode(connection));
	}

	public static EnsembleGraph create(IModuleSystem2 system)
	{
		return new EnsembleGraph(system);
	}

	public List<ConnectionPointNode> getConnectionPointNodes()
	{
		return nodes;
	}

	private ConnectionPointNode nodeOf(IConnectionPoint point)
	{
		for (ConnectionPointNode node : nodes)
			if (node.point == point)
				return node;
		return null;
	}

	public static class ConnectionPointNode
	{
		private final IConnectionPoint point;
		private final List<ConnectionNode> connectionNodes = new ArrayList<ConnectionNode>();

		private ConnectionPointNode(IConnectionPoint point)
		{
			this.point = point;
		}

		public IConnectionPoint getConnectionPoint()
		{
			return point;
		}

		public List<ConnectionNode> getConnectionNodes()
		{
			return connectionNodes;
		}
	}

	public class ConnectionNode
	{
		private final BeanConnection connection;

		private ConnectionNode(BeanConnection connection)
		{
			this.connection = connection;
		}

		/** The node of the connection's end, null when it has none. */
		public ConnectionPointNode getEndNode()
		{
			return nodeOf(connection.getEnd());
		}
	}
}
