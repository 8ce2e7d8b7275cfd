/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a validator of a whole module
 * system, handed out by an element class's extensions.
 */
package com.torrazo.sopcmodel.extensions;

import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.IModuleSystem2;
import com.torrazo.sopcmodel.ensemble.Ensemble;

public interface ISystemValidator
{
	boolean validate(IModuleSystem2 moduleSystem, Ensemble.EFabricMode mode, IMessageLogger messageLogger);
}
