/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a card of the library catalog.
 */
package com.torrazo.librarianinterfaces;

public interface ICatalogCard
{
	String getName();

	String getDisplayName();

	IVersion getVersion();

	Class<?> getType();

	Object getItem();
}
