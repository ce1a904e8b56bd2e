/*
 * Seek bar handler for the shadow panel. Kind 0 saves under lineLeftRight, kind 1 under
 * lineTopBottom and any other kind under lineBgAlpha. Each change is shown in valueView and saved
 * before it reaches the listener, so a missing listener still leaves the value stored.
 */
package app.ui.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

import app.callback2.NoOpSeekBarListener;
import app.callback2.OnValueChangeListener;

import com.blankj.utilcode.util.SPUtils;

public final class SizeSeekListener extends NoOpSeekBarListener
{
	/**
	 * May be null. Progress is still shown and saved, only the callback is skipped.
	 */
	public final OnValueChangeListener target;
	public final int kind;
	public final TextView valueView;

	public SizeSeekListener(TextView valueView, OnValueChangeListener target, int kind)
	{
		super();
		this.kind = kind;
		this.valueView = valueView;
		this.target = target;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Kind 0 reports alpha, 1 reports speed and any other kind reports size. Each value is saved
		// under the key that the settings sheet and the prompter screens read back.
		switch(this.kind)
		{
			case 0:
			{
				this.valueView.setText(String.valueOf(progress));
				SPUtils.getInstance().put("lineLeftRight", progress);
				OnValueChangeListener callback = this.target;
				if(callback != null)
				{
					callback.onAlphaChanged(progress);
				}
				break;
			}
			case 1:
			{
				this.valueView.setText(String.valueOf(progress));
				SPUtils.getInstance().put("lineTopBottom", progress);
				OnValueChangeListener callback = this.target;
				if(callback != null)
				{
					callback.onSpeedChanged(progress);
				}
				break;
			}
			default:
			{
				this.valueView.setText(String.valueOf(progress));
				SPUtils.getInstance().put("lineBgAlpha", progress);
				OnValueChangeListener callback = this.target;
				if(callback != null)
				{
					callback.onSizeChanged(progress);
				}
			}
		}
	}
}
