/*
 * Collects the outcome of a connection point's checks. A failed severe check logs an error and
 * makes the point invalid; a failed check that is not severe logs only a warning.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.sopcmodel.util.MessageUtils;

public class AtlanticValidationAsserter
{
	private IMessageLogger ml;

	private AtlanticConnectionPoint cp;

	private boolean valid = true;

	public AtlanticValidationAsserter(IMessageLogger ml, AtlanticConnectionPoint cp)
	{
		this.ml = ml;
		this.cp = cp;
	}

	public void validAssert(boolean ok, Enum<?> message, Object... args)
	{
		validAssert(ok, true, message, args);
	}

	public void validAssert(boolean ok, boolean severe, Enum<?> message, Object[] args)
	{
		if (ok)
			return;
		if (severe)
		{
			MessageUtils.errorF(ml, cp, EMessageID.ValidationRelated, message, args);
			valid = false;
		}
		else
			MessageUtils.warningF(ml, cp, EMessageID.ValidationRelated, message, args);
	}

	public boolean isValid()
	{
		return valid;
	}

	public IMessageLogger getMessageLogger()
	{
		return ml;
	}
}
