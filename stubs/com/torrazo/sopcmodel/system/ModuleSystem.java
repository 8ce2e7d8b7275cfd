/*
 * Stand-in for the host EDA tool's model, which cannot be had: a plain system of modules, their
 * connections and the points exported out of it.
 */
package com.torrazo.sopcmodel.system;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.moduleext.IModuleSystem2;
import com.torrazo.sopcmodel.beanelement.BeanConnection;

import java.util.ArrayList;
import java.util.List;

public class ModuleSystem implements IModuleSystem2
{
	private final List<IModule> modules = new ArrayList<IModule>();
	private final List<BeanConnection> connections = new ArrayList<BeanConnection>();
	private final List<IConnectionPoint> exports = new ArrayList<IConnectionPoint>();

	public List<IModule> getModules()
	{
		return modules;
	}

	public List<BeanConnection> getConnections()
	{
		return connections;
	}

	public List<IConnectionPoint> getExports()
	{
		return exports;
	}

	public Module addModule(String name)
	{
		Module module = new Module(name);
		modules.add(module);
		return module;
	}

	/** Joins start to end through the connection and adds it to the system. */
	public <C extends BeanConnection> C connect(C connection, IConnectionPoint start, IConnectionPoint end)
	{
		connection.setStart(start);
		connection.setEnd(end);
		connections.add(connection);
		return connection;
	}
}
