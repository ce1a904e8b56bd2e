/*
 * Dialog pinned to the bottom of the screen at full width that slides its content up on show() and
 * down on dismiss(). Each setContentView overload records the view in contentView, which both
 * animations need. If no content view is set, show() runs with no animation and dismiss() does
 * nothing. dismiss() only starts a 200 ms exit animation, and its DismissAnimationListener handles
 * the end of the dismissal. callSuperDismiss gives outside code the plain Dialog.dismiss(), which
 * skips the animated override.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.Objects;

public final class BottomSheetDialog extends Dialog
{
	/**
	 * Set true by DismissAnimationListener when the exit animation starts and false when it ends.
	 * dismiss() ignores calls while it is true, so a second exit animation can't start over the
	 * first.
	 */
	public boolean dismissing;
	public View contentView;

	public BottomSheetDialog(Context context)
	{
		super(context, androidx.appcompat.R.style.Base_Theme_AppCompat_Dialog_Alert);
		this.dismissing = false;
	}

	private void superDismiss()
	{
		super.dismiss();
	}

	@Override
	public final void setContentView(int layoutResID)
	{
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		// Inflated with no parent, so the root view's layout_ attributes have no parent to resolve
		// against.
		View view = inflater.inflate(layoutResID, null);
		this.contentView = view;
		super.setContentView(view);
	}

	@Override
	public final void setContentView(View view)
	{
		this.contentView = view;
		super.setContentView(view);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params)
	{
		this.contentView = view;
		super.setContentView(view, params);
	}

	// Slides the content out first; the exit animation listener finishes the dismissal.
	@Override
	public final void dismiss()
	{
		if(!this.dismissing)
		{
			if(this.contentView != null)
			{
				// Type 1 is RELATIVE_TO_SELF, so Y moves from 0 to 1.0 of the view's own height:
				// the content slides fully down while the alpha fades from 1 to 0.
				TranslateAnimation translate =
					new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
				AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(translate);
				animationSet.addAnimation(alpha);
				animationSet.setInterpolator(new DecelerateInterpolator());
				animationSet.setDuration(200);
				// Fill-after keeps the content at its final hidden position instead of snapping
				// back before the window closes.
				animationSet.setFillAfter(true);
				animationSet.setAnimationListener(new DismissAnimationListener(this));
				this.contentView.startAnimation(animationSet);
			}
		}
	}

	public static void callSuperDismiss(BottomSheetDialog dialog)
	{
		dialog.superDismiss();
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		Window window = this.getWindow();
		Objects.requireNonNull(window);

		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// 81 is Gravity.BOTTOM | CENTER_HORIZONTAL (80 | 1). Below, width -1 is MATCH_PARENT and
		// height -2 is WRAP_CONTENT.
		params.gravity = 81;
		com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
		com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
		params.width = -1;
		params.height = -2;
		this.getWindow().setAttributes(params);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public final void show()
	{
		super.show();
		if(this.contentView != null)
		{
			TranslateAnimation translate =
				new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(translate);
			animationSet.addAnimation(alpha);
			animationSet.setInterpolator(new DecelerateInterpolator());
			animationSet.setDuration(200L);
			animationSet.setFillAfter(true);
			this.contentView.startAnimation(animationSet);
		}
	}
}
