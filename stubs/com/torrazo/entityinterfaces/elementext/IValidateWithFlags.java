/*
 * Stand-in for the host EDA tool's model API, which cannot be had: an element that validates
 * itself.
 */
package com.torrazo.entityinterfaces.elementext;

import com.torrazo.entityinterfaces.message.IMessageLogger;

import java.util.Set;

public interface IValidateWithFlags
{
	enum Flag
	{
	}

	boolean validateSelf(IMessageLogger ml, Set<Flag> flags);
}
