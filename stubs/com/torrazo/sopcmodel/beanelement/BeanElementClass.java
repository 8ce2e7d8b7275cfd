/*
 * Stand-in for the host EDA tool's model API, which cannot be had: the class of a bean element,
 * which makes its instances and reads its annotations.
 */
package com.torrazo.sopcmodel.beanelement;

import com.torrazo.librarianinterfaces.IVersion;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class BeanElementClass<T>
{
	private final Class<T> elementType;

	private BeanElementClass(Class<T> elementType)
	{
		this.elementType = elementType;
	}

	public static <T> BeanElementClass<T> create(Class<T> elementType)
	{
		return new BeanElementClass<T>(elementType);
	}

	/**
	 * Makes the element through its (BeanElementClass) constructor, calls init, then gives each
	 * parameter its IntRange or IntChoice default through its setter.
	 */
	public T newInstance()
	{
		try
		{
			T element = elementType.getConstructor(BeanElementClass.class).newInstance(this);
			((BeanElement) element).init();
			for (PropertyDescriptor property : properties(elementType))
			{
				Method setter = property.getWriteMethod();
				BeanElementAnnotation.IntRange range = setter == null ? null : setter.getAnnotation(BeanElementAnnotation.IntRange.class);
				BeanElementAnnotation.IntChoice choice = setter == null ? null : setter.getAnnotation(BeanElementAnnotation.IntChoice.class);
				if (range != null)
					setter.invoke(element, range.dflt());
				else if (choice != null)
					setter.invoke(element, choice.dflt());
			}
			return element;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** From the @Version of the element's class or of a superclass; null when there is none. */
	public IVersion getVersion()
	{
		BeanElementAnnotation.Version version = elementType.getAnnotation(BeanElementAnnotation.Version.class);
		return version == null ? null : version::value;
	}

	static PropertyDescriptor[] properties(Class<?> type)
	{
		try
		{
			return Introspector.getBeanInfo(type).getPropertyDescriptors();
		}
		catch (IntrospectionException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
