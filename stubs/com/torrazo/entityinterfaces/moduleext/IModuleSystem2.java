/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a system of modules, the
 * connections between their points, and the points exported out of the system.
 */
package com.torrazo.entityinterfaces.moduleext;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.sopcmodel.beanelement.BeanConnection;

import java.util.List;

public interface IModuleSystem2
{
	List<IModule> getModules();

	List<BeanConnection> getConnections();

	List<IConnectionPoint> getExports();
}
