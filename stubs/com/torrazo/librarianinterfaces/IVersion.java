/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a version of a catalog item.
 */
package com.torrazo.librarianinterfaces;

public interface IVersion
{
	String getVersionString();
}
