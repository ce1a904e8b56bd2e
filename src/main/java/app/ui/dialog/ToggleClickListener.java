/*
 * Play/pause button handler. It sets the icon's selected state to the opposite of the scroll
 * view's current scrolled flag, then asks the delegate, if present, to toggle scrolling. The flag
 * is read before toggleScroll runs.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import app.callback.ScrollDelegate;
import com.lorreria.jzyjtcq.ui.view.AutoScrollView;

public final class ToggleClickListener implements View.OnClickListener
{
	public final ImageView icon;
	public final AutoScrollView scrollView;
	public final ScrollDelegate target;

	public ToggleClickListener(ImageView icon, AutoScrollView scrollView, ScrollDelegate target)
	{
		this.icon = icon;
		this.scrollView = scrollView;
		this.target = target;
	}

	@Override
	public final void onClick(View view)
	{
		boolean paused = !this.scrollView.scrolled;
		this.icon.setSelected(paused);
		ScrollDelegate callback = this.target;
		if(callback != null)
		{
			callback.toggleScroll();
		}
	}
}
