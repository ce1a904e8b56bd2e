/*
 * Seek bar handler for the line settings panel. The kind picks the preference key the progress is
 * saved under and the ScrollDelegate setter that receives it, and every kind shows the number in
 * valueView. Saving happens before the null check on target, so a value persists even with no
 * delegate attached.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import app.callback.ScrollDelegate;
import app.callback2.NoOpSeekBarListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import util.ColorUtils;

public final class FontSeekListener extends NoOpSeekBarListener
{
	public final TextView valueView;
	public final ScrollDelegate target;
	public final int kind;

	public FontSeekListener(TextView valueView, ScrollDelegate target, int kind)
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
				// Kind 0 treats progress as a colour value. ColorUtils.toColorString turns it into
				// a string for Color.parseColor, which throws IllegalArgumentException on a string
				// it cannot read.
				SPUtils.getInstance().put("lineFontColor", progress);
				this.valueView.setText(String.valueOf(progress));
				String hex = ColorUtils.toColorString(progress);
				LogUtils.d("textSeekBar--->" + ColorUtils.toColorString(progress));
				ScrollDelegate callback = this.target;
				if(callback != null)
				{
					callback.setTextColor(Color.parseColor(hex));
				}
				break;
			}
			case 1:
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
			case 2:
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
			case 3:
			{
				this.valueView.setText(String.valueOf(progress));
				SPUtils.getInstance().put("lineSpace", progress);
				ScrollDelegate callback = this.target;
				if(callback != null)
				{
					callback.setLineSpacing(progress);
				}
				break;
			}
			// Kinds 4 and above save the value as playShootCount and pass it to setSpeedLabel.
			default:
			{
				this.valueView.setText(String.valueOf(progress));
				SPUtils.getInstance().put("playShootCount", progress);
				ScrollDelegate callback = this.target;
				if(callback != null)
				{
					callback.setSpeedLabel(progress);
				}
			}
		}
	}
}
