/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a connection point whose
 * parameters are bean properties and whose ports are found by role.
 */
package com.torrazo.sopcmodel.beanelement;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.IPort;
import com.torrazo.entityinterfaces.elementext.IValidateWithFlags;
import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.sopcmodel.util.Port;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class BeanConnectionPoint extends BeanElement implements IConnectionPoint, IValidateWithFlags
{
	private final List<Port> ports = new ArrayList<Port>();
	private String name;
	private IModule module;

	protected BeanConnectionPoint(BeanElementClass<?> elementClass)
	{
		super(elementClass);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public IModule getModule()
	{
		return module;
	}

	public void setModule(IModule module)
	{
		this.module = module;
	}

	/** The live list of ports. */
	public List<Port> getPPorts()
	{
		return ports;
	}

	/** A copy, so that callers may remove ports while they iterate it. */
	public List<IPort> getPorts()
	{
		return new ArrayList<IPort>(ports);
	}

	public Port findPortByRole(String role)
	{
		for (Port port : ports)
			if (port.getRole().equals(role))
				return port;
		return null;
	}

	public boolean hasPortRole(String role)
	{
		return findPortByRole(role) != null;
	}

	public void addPort(Port port)
	{
		ports.add(port);
	}

	public void removePort(IPort port)
	{
		ports.remove(port);
	}

	public void removePortByRole(String role)
	{
		removePort(findPortByRole(role));
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(String parameter, Class<T> type)
	{
		for (PropertyDescriptor property : BeanElementClass.properties(getClass()))
		{
			if (property.getName().equals(parameter) && property.getReadMethod() != null)
			{
				try
				{
					return (T) property.getReadMethod().invoke(this);
				}
				catch (ReflectiveOperationException e)
				{
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}

	public boolean validate(IMessageLogger ml)
	{
		return validateSelf(ml, EnumSet.noneOf(IValidateWithFlags.Flag.class));
	}

	/** Reports each parameter whose value lies outside its IntRange or IntChoice as an error. */
	public boolean validateSelf(IMessageLogger ml, Set<IValidateWithFlags.Flag> flags)
	{
		boolean result = true;
		for (PropertyDescriptor property : BeanElementClass.properties(getClass()))
		{
			Method setter = property.getWriteMethod();
			BeanElementAnnotation.IntRange range = setter == null ? null : setter.getAnnotation(BeanElementAnnotation.IntRange.class);
			BeanElementAnnotation.IntChoice choice = setter == null ? null : setter.getAnnotation(BeanElementAnnotation.IntChoice.class);
			if (range == null && choice == null)
				continue;
			int value = (Integer) getValue(property.getName(), Integer.class);
			boolean legal = range != null ? value >= range.low() && value <= range.high() : Arrays.stream(choice.choices()).anyMatch(c -> c == value);
			if (!legal)
			{
				result = false;
				ml.logMessage(IMessageLogger.Severity.Error, EMessageID.ValidationRelated,
						String.format("%s: parameter %s may not be %d", getName(), property.getName(), value));
			}
		}
		return result;
	}
}
