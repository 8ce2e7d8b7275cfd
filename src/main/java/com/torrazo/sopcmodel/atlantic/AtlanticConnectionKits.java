/*
 * Supplies the library catalog with one connection-kit card, which pairs the streaming source and
 * sink connection point classes. initialise resets the card list, builds the card, then passes
 * each card to the adder with a null second argument. setLibrarian ignores its argument, and
 * recreate always returns null.
 */
package com.torrazo.sopcmodel.atlantic;

import com.torrazo.entityinterfaces.IConnectionKit;
import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.librarianinterfaces.ICatalogCardProvider;
import com.torrazo.librarianinterfaces.ILibrarian;
import com.torrazo.librarianinterfaces.IVersion;
import com.torrazo.sopcmodel.beanelement.BeanConnectionKit;
import com.torrazo.sopcmodel.beanelement.BeanConnectionPoint;
import com.torrazo.sopcmodel.beanelement.BeanElementClass;
import com.torrazo.sopcmodel.util.CatalogCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements + and -IConnectionKits related to Atlantic sub-systems.
 * 
 */
public class AtlanticConnectionKits implements ICatalogCardProvider
{
	/** The catalog cards we know about. */
	private List<ICatalogCard> cards;

	/**
	 * Find the connection kits.
	 * 
	 */
	private void getSopcConnectionKits()
	{
		// Only the source-to-sink pairing is registered, so exactly one card results.
		make1Card(AtlanticSourceConnectionPoint.class, AtlanticSinkConnectionPoint.class);
	}

	@Override
	public void setLibrarian(ILibrarian librarian)
	{
	}

	@Override
	public void initialise(Adder adder)
	{
		// Because the list is rebuilt on each call, calling initialise again does not duplicate
		// cards.
		cards = new ArrayList<ICatalogCard>();

		getSopcConnectionKits();

		for (ICatalogCard card : cards)
		{
			adder.add(card, null);
		}
	}

	@Override
	public ICatalogCard recreate(ICatalogCard card, String cookie)
	{
		return null;
	}

	private ICatalogCard make1Card(Class<? extends BeanConnectionPoint> startType, Class<? extends BeanConnectionPoint> endType)
	{
		BeanConnectionKit bck = BeanConnectionKit.create();
		BeanElementClass<? extends BeanConnectionPoint> startClass = BeanElementClass.create(startType);
		BeanElementClass<? extends BeanConnectionPoint> endClass = BeanElementClass.create(endType);

		IVersion connectionKitVersion = startClass.getVersion();
		// An instance of the start class is made only to read its type string, which becomes the
		// card's name and display name. The version also comes from the start class.
		IConnectionPoint p = startClass.newInstance();
		String connectionType = p.getType();

		bck.setStartClass(startClass);
		bck.setEndClass(endClass);

		CatalogCard card = CatalogCard.create();
		card.setName(connectionType);
		card.setDisplayName(connectionType);
		card.setVersion(connectionKitVersion);
		card.setType(IConnectionKit.class);
		card.setItem(bck);

		// Adding to the list here is what makes the card reach the adder, because initialise
		// ignores the returned value.
		cards.add(card);

		return card;
	}
}
