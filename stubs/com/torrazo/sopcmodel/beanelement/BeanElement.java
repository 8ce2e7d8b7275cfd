/*
 * Stand-in for the host EDA tool's model API, which cannot be had: what connection points and
 * connections share: a type, change events and extensions.
 */
package com.torrazo.sopcmodel.beanelement;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class BeanElement
{
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	private String type;

	protected BeanElement(BeanElementClass<?> elementClass)
	{
	}

	/** Called by BeanElementClass.newInstance after the constructor. */
	public void init()
	{
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		listeners.addPropertyChangeListener(listener);
	}

	protected void fireChangeEvent(String property, Object oldValue, Object newValue)
	{
		listeners.firePropertyChange(property, oldValue, newValue);
	}

	/** This element when it is of the asked class, else null. */
	public <T> T getExtension(Class<T> clazz)
	{
		return clazz.isInstance(this) ? clazz.cast(this) : null;
	}

	public boolean hasExtension(Class<?> clazz)
	{
		return getExtension(clazz) != null;
	}
}
