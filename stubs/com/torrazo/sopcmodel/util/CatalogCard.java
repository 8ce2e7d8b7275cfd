/*
 * Stand-in for the host EDA tool's model API, which cannot be had: a plain catalog card.
 */
package com.torrazo.sopcmodel.util;

import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.librarianinterfaces.IVersion;

public class CatalogCard implements ICatalogCard
{
	private String name;
	private String displayName;
	private IVersion version;
	private Class<?> type;
	private Object item;

	public static CatalogCard create()
	{
		return new CatalogCard();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public IVersion getVersion()
	{
		return version;
	}

	public void setVersion(IVersion version)
	{
		this.version = version;
	}

	public Class<?> getType()
	{
		return type;
	}

	public void setType(Class<?> type)
	{
		this.type = type;
	}

	public Object getItem()
	{
		return item;
	}

	public void setItem(Object item)
	{
		this.item = item;
	}
}
