package app.ui.dialog;

import android.graphics.Color;
import android.widget.SeekBar;

import app.callback2.NoOpSeekBarListener;
import app.ui.delegate.SwitchableDelegate;
import com.blankj.utilcode.util.e;
import com.blankj.utilcode.util.k_2;
import text.StringHelper;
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
	 * without a listener. 0 is lineColor and the footer, 1 is lineFontColor and the title text,
	 * any other kind is lineBgColor and the header.
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		switch(this.kind)
		{
			case 0:
			{
				k_2.a().e("lineColor", progress);
				String hex = ColorUtils.toColorString(progress);
				e.a(StringHelper.join("lineColor---->", hex));
				SwitchableDelegate callback = this.listener;
				if(callback != null)
				{
					// Color.parseColor throws IllegalArgumentException on a string it cannot
					// parse.
					callback.setFooterBackground(Color.parseColor(hex));
				}
				break;
			}
			case 1:
			{
				k_2.a().e("lineFontColor", progress);
				String hex = ColorUtils.toColorString(progress);
				e.a("textSeekBar--->" + ColorUtils.toColorString(progress));
				SwitchableDelegate callback = this.listener;
				if(callback != null)
				{
					callback.setTitleTextColor(Color.parseColor(hex));
				}
				break;
			}
			default:
			{
				k_2.a().e("lineBgColor", progress);
				String hex = ColorUtils.toColorString(progress);
				SwitchableDelegate callback = this.listener;
				if(callback != null)
				{
					callback.setHeaderBackground(Color.parseColor(hex));
				}
			}
		}
	}
}
