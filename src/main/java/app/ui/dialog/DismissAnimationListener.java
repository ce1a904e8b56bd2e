/*
 * Tracks BottomSheetDialog's exit animation: it marks the dialog as dismissing when the animation
 * starts. At the end it clears the flag and posts an ActionRunnable to the content view, so that
 * work runs on a later pass of the view's message queue.
 */
package app.ui.dialog;

import android.view.animation.Animation;

import task.ActionRunnable;

public final class DismissAnimationListener implements Animation.AnimationListener
{
	public final BottomSheetDialog dialog;

	public DismissAnimationListener(BottomSheetDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		BottomSheetDialog dialog = this.dialog;
		dialog.dismissing = false;
		dialog.contentView.post(new ActionRunnable(this, 8));
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		this.dialog.dismissing = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
}
