/*
 * Holds the item list that the item sources share and answers the common ItemSource queries over
 * it, while each subclass supplies its own create(). The list is stored as passed and getItems()
 * hands back that same reference.
 */
package app.ads;

import java.util.Arrays;
import java.util.List;

import item.Item;

public abstract class BaseItemSource implements ItemSource
{
	public final List items;

	public BaseItemSource(List items)
	{
		this.items = items;
	}

	@Override
	public final List getItems()
	{
		return this.items;
	}

	// True when there are no items or only a single static one.
	@Override
	public final boolean isTrivial()
	{
		List items = this.items;
		return items.isEmpty() || items.size() == 1 && ((Item)items.get(0)).isStatic();
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		List items = this.items;
		// An empty list gives an empty string, not "values=[]".
		if(!items.isEmpty())
		{
			sb.append("values=");
			sb.append(Arrays.toString(items.toArray()));
		}

		return sb.toString();
	}
}
