package app.ui.dialog;

import android.graphics.Color;
import android.widget.SeekBar;

import app.callback2.NoOpSeekBarListener;
import app.ui.delegate.SwitchableDelegate;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import Strings.ActivityCallAction;
import util.ColorUtils;

public final class ColorSeekListener extends NoOpSeekBarListener
{
	public final SwitchableDelegate listener;
	public final int kind;

	public ColorSeekListener(SwitchableDelegate listener, int kind)
	{
		super();
		this.kind = kind;
		this.listener = listener;
	}

	/**
	 * Each kind saves progress under its own key before the null check, so the value persists even
	 * without a listener. 0 is lineColor and the indicator line, 1 is lineFontColor and the text,
	 * any other kind is lineBgColor and the card background.
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		switch(this.kind)
		{
			case 0:
			{
				SPUtils.getInstance().put("lineColor", progress);
				String hex = ColorUtils.toColorString(progress);
				LogUtils.d(ActivityCallAction.concat("lineColor---->", hex));
				SwitchableDelegate callback = this.listener;
				if(callback != null)
				{
					// Color.parseColor throws IllegalArgumentException on a string it cannot
					// parse.
					callback.setColorViewColor(Color.parseColor(hex));
				}
				break;
			}
			case 1:
			{
				SPUtils.getInstance().put("lineFontColor", progress);
				String hex = ColorUtils.toColorString(progress);
				LogUtils.d("textSeekBar--->" + ColorUtils.toColorString(progress));
				SwitchableDelegate callback = this.listener;
				if(callback != null)
				{
					callback.setTextViewColor(Color.parseColor(hex));
				}
				break;
			}
			default:
			{
				SPUtils.getInstance().put("lineBgColor", progress);
				String hex = ColorUtils.toColorString(progress);
				SwitchableDelegate callback = this.listener;
				if(callback != null)
				{
					callback.setBackgroundViewColor(Color.parseColor(hex));
				}
			}
		}
	}
}
