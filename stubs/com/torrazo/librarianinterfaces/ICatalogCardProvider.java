/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a plug-in that hands catalog
 * cards to the library.
 */
package com.torrazo.librarianinterfaces;

public interface ICatalogCardProvider
{
	interface Adder
	{
		void add(ICatalogCard card, String cookie);
	}

	void setLibrarian(ILibrarian librarian);

	void initialise(Adder adder);

	ICatalogCard recreate(ICatalogCard card, String cookie);
}
