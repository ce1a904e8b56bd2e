/*
 * Seek bar handler for the scroll control panel. Kind 0 saves the font size, 1 the scroll speed
 * and any other kind the shot count; each value is shown in valueView and forwarded to the
 * delegate if one is present. It writes the same keys as FontSeekListener, so each panel picks up
 * the other's changes the next time it opens.
 */
package app.ui.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

import app.callback.ScrollDelegate;
import app.callback2.NoOpSeekBarListener;
import com.blankj.utilcode.util.SPUtils;

public final class ShootSeekListener extends NoOpSeekBarListener
{
	public final ScrollDelegate target;
	public final int kind;
	public final TextView valueView;

	public ShootSeekListener(TextView valueView, ScrollDelegate target, int kind)
	{
		super();
		this.kind = kind;
		this.valueView = valueView;
		this.target = target;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		switch(this.kind)
		{
			case 0:
			{
				this.valueView.setText(String.valueOf(progress));
				SPUtils.getInstance().put("lineFontSize", progress);
				ScrollDelegate callback = this.target;
				if(callback != null)
				{
					callback.applyTextSize(progress);
				}
				break;
			}
			case 1:
			{
				this.valueView.setText(String.valueOf(progress));
				SPUtils.getInstance().put("linePlaySpeed", progress);
				ScrollDelegate callback = this.target;
				if(callback != null)
				{
					callback.setScrollSpeed(progress);
				}
				break;
			}
			// The shot count goes to setCounterText here, while FontSeekListener passes the same
			// key's value to setSpeedLabel.
			default:
			{
				this.valueView.setText(String.valueOf(progress));
				SPUtils.getInstance().put("playShootCount", progress);
				ScrollDelegate callback = this.target;
				if(callback != null)
				{
					callback.setCounterText(progress);
				}
			}
		}
	}
}
