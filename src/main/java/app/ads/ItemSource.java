/*
 * Contract for item sources: an item list, a triviality check and a ViewState factory.
 */
package app.ads;

import java.util.List;

import state.ViewState;

public interface ItemSource
{
	boolean isTrivial();

	List getItems();

	ViewState create();
}
