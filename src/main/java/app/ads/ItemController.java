/*
 * Item source whose type code picks which ViewState create() builds over the shared items, with a
 * fresh state made on each call.
 */
package app.ads;

import java.util.List;

import state.IndexedItemState;
import state.PlainItemState;
import state.SingleItemState;
import state.ViewState;

public final class ItemController extends BaseItemSource
{
	/**
	 * Selector for create(): codes 0 to 5 map to specific states and any other value takes the
	 * default branch.
	 */
	public final int type;

	public ItemController(List items, int type)
	{
		super(items);
		this.type = type;
	}

	@Override
	public final ViewState create()
	{
		switch(this.type)
		{
			case 0:
			{
				return new IndexedItemState(this.items, 0);
			}
			case 1:
			{
				return new SingleItemState(this.items, 0);
			}
			case 2:
			{
				return new IndexedItemState(this.items, 1);
			}
			case 3:
			{
				return new SingleItemState(this.items, 1);
			}
			case 4:
			{
				return new SingleItemState(this.items, 2);
			}
			case 5:
			{
				return new PlainItemState(this.items);
			}
			// Any code outside 0 to 5, negatives included, gets an IndexedItemState built with 2.
			default:
			{
				return new IndexedItemState(this.items, 2);
			}
		}
	}
}
