/*
 * Click handler whose kind, fixed at construction, chooses the ScrollDelegate call: 0 stops
 * scrolling, 1 starts it and any other value resets scroll state. When the target is null, a click
 * does nothing.
 */
package app.ui.dialog;

import android.view.View;

import app.callback.ScrollDelegate;

public final class ActionClickListener implements View.OnClickListener
{
	public final int kind;
	public final ScrollDelegate target;

	public ActionClickListener(ScrollDelegate target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view)
	{
		switch(this.kind)
		{
			case 0:
			{
				ScrollDelegate callback = this.target;
				if(callback != null)
				{
					callback.stopScroll();
				}
				return;
			}
			case 1:
			{
				ScrollDelegate callback = this.target;
				if(callback != null)
				{
					callback.startScroll();
				}
				return;
			}
			default:
			{
				ScrollDelegate callback = this.target;
				if(callback != null)
				{
					callback.resetScrollState();
				}
			}
		}
	}
}
