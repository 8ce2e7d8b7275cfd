/*
 * Stand-in for the host EDA tool's model API, which cannot be had: the annotations that describe a
 * bean element and its parameters (the setters).
 */
package com.torrazo.sopcmodel.beanelement;

import com.torrazo.sopcmodel.extensions.IParameterDescriptorExtExposure;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class BeanElementAnnotation
{
	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	public @interface Name
	{
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	public @interface DisplayName
	{
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	public @interface Version
	{
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	public @interface Description
	{
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	public @interface IntRange
	{
		int dflt();

		int low();

		int high();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	public @interface IntChoice
	{
		int dflt();

		int[] choices();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	public @interface Visible
	{
		boolean value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	public @interface Status
	{
		IParameterDescriptorExtExposure.EParameterStatus value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Inherited
	public @interface NotAParameter
	{
	}
}
