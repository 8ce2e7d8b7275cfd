/*
 * Validates a streaming connection between two connection points and exposes the extensions for
 * it. validateSelf first requires both ends to carry the streaming type. It then checks the shared
 * parameters and that each signal is present on both sides, and only if those pass does it compare
 * widths, empty-within-packet flags and the start/end rules. Each failed check logs its own error
 * through the message logger and clears the result, so one pass can report several problems.
 * getExtension supplies a PTF generator bound to this connection, and getClassExtensions registers
 * a validator for the class.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IPort;
import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.sopcmodel.beanelement.BeanConnection;
import com.torrazo.sopcmodel.beanelement.BeanElementAnnotation;
import com.torrazo.sopcmodel.beanelement.BeanElementClass;
import com.torrazo.sopcmodel.extensions.ISystemValidator;
import com.torrazo.sopcmodel.util.ElementUtils;
import com.torrazo.sopcmodel.util.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This represents a connection between two ConnectionPoints of type
 * 'avalon_streaming'. For our purposes, these will be of class
 * AtlanticConnectionPoint and will otherwise conform to the rules of atlantic
 * connections.
 * 
 */

@BeanElementAnnotation.Name(Atlantic.ATLANTIC_CONNECTION_TYPE)
@BeanElementAnnotation.DisplayName("Avalon Streaming Connection")
public class AtlanticConnection extends BeanConnection
{
	public AtlanticConnection(BeanElementClass elementClass)
	{
		super(elementClass);
	}

	/**
	 * Created lazily on the first create() call and reused by later calls.
	 */
	private static BeanElementClass<AtlanticConnection> myElementClass = null;

	/**
	 * Create a AtlanticConnection of this type.
	 * 
	 * @return the new element.
	 */
	public static AtlanticConnection create()
	{
		if (myElementClass == null)
			myElementClass = BeanElementClass.create(AtlanticConnection.class);
		return myElementClass.newInstance();
	}

	public void init()
	{
		// This is the same type string that validateSelf later requires on both connection points.
		setType(Atlantic.ATLANTIC_CONNECTION_TYPE);
	}

	/**
	 * Override validateSelf() to be sure that the connection points are of the
	 * correct type for this (AtlanticConnection) instance.
	 * 
	 */
	public boolean validateSelf(IMessageLogger ml)
	{
		boolean result = true;

		// Validate connection points
		if (!getStart().getType().equals(Atlantic.ATLANTIC_CONNECTION_TYPE)
				|| !getEnd().getType().equals(Atlantic.ATLANTIC_CONNECTION_TYPE))
		{
			result = false;
			MessageUtils.errorF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CONNECTION_POINTS_OF_WRONG_TYPE);
			return result;
		} // Validate Parameters of connection points
		else
		{
			// The &= keeps each check running even after a failure, so parameter mismatches and
			// missing signals are all logged before the early return.
			result &= validateParameters(ml, getStart(), getEnd());

			result &= validateMissingSignals(ml, getStart(), getEnd());
			// If a parameter differs or a signal is present at only one end, the width,
			// empty-within-packet and start/end checks are skipped.
			if (!result)
				return result;

			result &= validateSignalWidths(ml, getStart(), getEnd());
			result &= validateEmptyWithinPacket(ml, getStart(), getEnd());
			result &= validateStartAndEnd(ml);
			return result;
		}

	}

	/**
	 * Compares bits per symbol, max channel and ready latency, and logs a separate error with both
	 * values for each mismatch. For example, a ready latency of 0 at the start and 1 at the end
	 * logs 0 and 1 and returns false. Unboxing with intValue needs each parameter to be non-null
	 * at both ends.
	 */
	private boolean validateParameters(IMessageLogger ml, IConnectionPoint start, IConnectionPoint end)
	{
		boolean result = true;
		String parameter = AtlanticConnectionPoint.DATA_BITS_PER_SYMBOL_PARAMETER;
		int startValue = start.getValue(parameter, Integer.class).intValue();
		int endValue = end.getValue(parameter, Integer.class).intValue();
		if (startValue != endValue)
		{
			result = false;
			MessageUtils.errorF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CONNECTION_MISMATCHED_BITS_PER_SYMBOL,
					startValue, endValue);
		}

		parameter = AtlanticConnectionPoint.MAX_CHANEL_PARAMETER;
		startValue = start.getValue(parameter, Integer.class).intValue();
		endValue = end.getValue(parameter, Integer.class).intValue();
		if (startValue != endValue)
		{
			result = false;
			MessageUtils.errorF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CONNECTION_MISMATCHED_MAX_CHANNEL, startValue,
					endValue);
		}

		parameter = AtlanticConnectionPoint.READY_LATENCY_PARAMETER;
		startValue = start.getValue(parameter, Integer.class).intValue();
		endValue = end.getValue(parameter, Integer.class).intValue();
		if (startValue != endValue)
		{
			result = false;
			MessageUtils.errorF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CONNECTION_DIFFERENT_READY_LATENCY, startValue,
					endValue);
		}

		return result;
	}

	/**
	 * Each signal present at one end must be present at the other end too.
	 */
	private boolean validateMissingSignals(IMessageLogger ml, IConnectionPoint start, IConnectionPoint end)
	{
		List<String> signalsToCheck = new ArrayList<String>();
		signalsToCheck.add(Atlantic.DATA);
		signalsToCheck.add(Atlantic.CHANNEL);
		signalsToCheck.add(Atlantic.READY);
		signalsToCheck.add(Atlantic.VALID);
		signalsToCheck.add(Atlantic.ERROR);
		signalsToCheck.add(Atlantic.STARTOFPACKET);
		signalsToCheck.add(Atlantic.ENDOFPACKET);
		signalsToCheck.add(Atlantic.EMPTY);

		boolean result = true;

		// Each direction is tested separately. A signal only on the start reports that the end
		// lacks it, and one only on the end reports that the start lacks it. The message gives the
		// width of the port that does exist.
		for (String p : signalsToCheck)
		{
			if (AtlanticUtilities.hasPortOfType(start, p) && !AtlanticUtilities.hasPortOfType(end, p))
			{
				IPort pp = AtlanticUtilities.findPortByType(start, p);
				result = false;
				MessageUtils.errorF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CONNECTION_END_MISSING_SIGNAL, p, pp.getWidth());
			}
			if (!AtlanticUtilities.hasPortOfType(start, p) && AtlanticUtilities.hasPortOfType(end, p))
			{
				result = false;
				IPort pp = AtlanticUtilities.findPortByType(end, p);
				MessageUtils.errorF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CONNECTION_START_MISSING_SIGNAL, p, pp.getWidth());
			}
		}

		return result;
	}

	/**
	 * Each signal in the start must be the same size as each signal in the end.
	 * This is data, channel, error and empty.
	 */
	private boolean validateSignalWidths(IMessageLogger ml, IConnectionPoint start, IConnectionPoint end)
	{
		List<String> signalsToCheck = new ArrayList<String>();
		signalsToCheck.add(Atlantic.DATA);
		signalsToCheck.add(Atlantic.CHANNEL);
		signalsToCheck.add(Atlantic.ERROR);
		signalsToCheck.add(Atlantic.EMPTY);

		boolean result = true;

		for (String p : signalsToCheck)
		{
			IPort sPort = AtlanticUtilities.findPortByType(start, p);
			IPort ePort = AtlanticUtilities.findPortByType(end, p);

			// If the signal is present in both ends
			if (sPort != null && ePort != null)
			{
				if (sPort.getWidth() != ePort.getWidth())
				{
					result = false;
					MessageUtils.errorF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CONNECTION_PORT_SIZE_MISMATCH, p,
							sPort.getWidth(), ePort.getWidth());
				}
			}
		}

		return result;
	}

	/**
	 * On a mismatch, the error names the point that has the flag first. For example, start true
	 * and end false gives the start's name, then the end's. The cast to boolean unboxes the
	 * returned value, so a null value would throw.
	 */
	private boolean validateEmptyWithinPacket(IMessageLogger ml, IConnectionPoint start, IConnectionPoint end)
	{
		boolean ewpStart = (boolean) ElementUtils.getValueOrNull(start, AtlanticConnectionPoint.EMPTY_WITHIN_PACKET_PARAMETER,
				boolean.class);
		boolean ewpEnd = (boolean) ElementUtils.getValueOrNull(end, AtlanticConnectionPoint.EMPTY_WITHIN_PACKET_PARAMETER, boolean.class);
		if (ewpStart != ewpEnd)
		{
			String startName = ElementUtils.getConnectionPointFullName(start);
			String endName = ElementUtils.getConnectionPointFullName(end);
			String cpWithEwp = ewpStart ? startName : endName;
			String cpWithoutEwp = ewpStart ? endName : startName;
			MessageUtils.errorF(ml, this, EMessageID.ValidationRelated,
					AtlanticStrings.CONNECTION_DIFFERENT_EMPTY_WITHIN_PACKET, cpWithEwp, cpWithoutEwp);
			return false;
		}
		else
			return true;
	}

	/**
	 * The start must be a source and the end a sink; each breach logs its own error.
	 */
	private boolean validateStartAndEnd(IMessageLogger ml)
	{
		boolean result = true;
		if (!getStart().isStart())
		{
			result = false;
			MessageUtils.errorF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CONNECTION_START_NOT_SOURCE,
					ElementUtils.getConnectionPointFullName(getStart()));
		}
		if (getEnd().isStart())
		{
			result = false;
			MessageUtils.errorF(ml, this, EMessageID.ValidationRelated, AtlanticStrings.CONNECTION_END_NOT_SINK,
					ElementUtils.getConnectionPointFullName(getEnd()));
		}
		return result;
	}

	/**
	 * Overriding this, because we have some extensions of our own.
	 * 
	 */

	@Override
	public <T> T getExtension(Class<T> clazz)
	{
		// isAssignableFrom is true for the generator class and for any of its supertypes or
		// interfaces, including Object. Each such request builds a new generator bound to this
		// connection.
		if (clazz.isAssignableFrom(AtlanticConnectionGeneratePTF.class))
		{
			AtlanticConnectionGeneratePTF atlanticConnectionGeneratePTF = new AtlanticConnectionGeneratePTF();
			atlanticConnectionGeneratePTF.setConnection(this);
			return (T) atlanticConnectionGeneratePTF;
		}
		else
			return super.getExtension(clazz);
	}

	public boolean hasExtension(Class clazz)
	{
		// For the generator class, this builds an instance only to test it and then discards it.
		return getExtension(clazz) != null;
	}

	public static Map<Class<?>, Object> getClassExtensions()
	{
		// A fresh map is built on each call. It holds one new validator, keyed by
		// ISystemValidator.
		Map<Class<?>, Object> result = new HashMap<Class<?>, Object>();
		ISystemValidator validator = AtlanticValidator.create();
		result.put(ISystemValidator.class, validator);
		return result;
	}

}
