/*
 * Bundles a scroll delegate, an item source and seven controllers into one ContentModel. The
 * constructor sets every field once, except changed, which starts false and can be flipped later.
 * buildSpec returns null whatever drawable, composition or layer it gets.
 */
package app.ads;

import app.callback.ScrollDelegate;
import com.airbnb.lottie.k_2;
import com.airbnb.lottie.y;
import layer.Layer;
import model.ContentModel;
import shapes.Content;

public final class EditorState implements ContentModel
{
	public final ScrollDelegate host;
	public final ItemSource source;
	public final ItemController startSource;
	public final ListController endSource;
	public final ItemController middleSource;
	public final ListController leftSource;
	public final ListController rightSource;
	public final ListController bottomSource;
	public final ListController topSource;
	public boolean changed;

	/**
	 * Each argument goes to its matching field, except centerSource, which is stored in
	 * startSource.
	 */
	public EditorState(ScrollDelegate scroller, ItemSource source, ItemController centerSource, ListController endSource,
					   ItemController middleSource, ListController leftSource, ListController rightSource,
					   ListController bottomSource, ListController topSource)
	{
		this.changed = false;
		this.host = scroller;
		this.source = source;
		this.startSource = centerSource;
		this.endSource = endSource;
		this.middleSource = middleSource;
		this.leftSource = leftSource;
		this.rightSource = rightSource;
		this.bottomSource = bottomSource;
		this.topSource = topSource;
	}

	/**
	 * Every reference field is null in this instance, so code reading its controllers must check
	 * for null first.
	 */
	public EditorState()
	{
		this(null, null, null, null, null, null, null, null, null);
	}

	@Override
	public final Content buildSpec(y drawable, k_2 composition, Layer engine)
	{
		return null;
	}
}
