/*
 * Stand-in for the host EDA tool's model API, which cannot be had: the library that loads the
 * catalog card providers.
 */
package com.torrazo.librarianinterfaces;

public interface ILibrarian
{
}
