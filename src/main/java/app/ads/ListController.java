/*
 * Item source whose create() always wraps its items in a new ListItemState, whatever they hold.
 */
package app.ads;

import java.util.List;

import state.ListItemState;

public final class ListController extends BaseItemSource
{
	@Override
	public final ListItemState create()
	{
		return new ListItemState(this.items);
	}

	public ListController(List items)
	{
		super(items);
	}
}
