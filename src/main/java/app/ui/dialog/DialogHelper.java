/*
 * Static builders for the app's dialogs: a camera permission notice and three bottom-sheet
 * settings panels, plus a scroll control panel. Each panel inflates its layout into a
 * BottomSheetDialog and shows it. It then restores saved SeekBar values from SPUtils and attaches
 * one seek listener per bar; each listener saves changes under the same keys and forwards them to
 * the target passed in. Every panel also loads a banner ad into its container through a
 * BannerAdListener with a one-slot holder. The Context is cast to Activity for the ad call, so
 * callers must pass an Activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callback.ScrollDelegate;
import app.callback2.OnValueChangeListener;
import app.ui.delegate.SwitchableDelegate;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.UiUtils;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;
import com.lorreria.jzyjtcq.ui.view.AutoScrollView;

public abstract class DialogHelper
{
	/**
	 * Dialog that DialogDismissListener dismisses. Nothing in this class assigns it.
	 */
	public static AlertDialog currentDialog;

	/**
	 * show() runs before the window is touched, so the AlertDialog's own layout is installed
	 * before window.setContentView replaces it. The dialog is then sized to the whole display with
	 * top gravity (48 is Gravity.TOP). If getWindow() returns null, the dialog is returned shown
	 * but with no custom content.
	 */
	public static AlertDialog showCameraPermissionDialog(BaseActivity act)
	{
		AlertDialog.Builder builder =
			new AlertDialog.Builder(act, R.style.shortVideoMasterCutDialog);


		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		// Display.getSize writes the display's usable width and height in pixels into point, which
		// then becomes the window size.
		Display display = act.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		Window window = dialog.getWindow();
		if(window == null)
		{
			return dialog;
		}

		WindowManager.LayoutParams attr = window.getAttributes();
		attr.width = point.x;
		attr.height = point.y;
		attr.gravity = 48;
		window.setAttributes(attr);
		window.setContentView(R.layout.view_camera_dialog);
		TextView titleView = (TextView)UiUtils.findViewById(window, R.id.tv_camera_title);
		TextView messageView = (TextView)UiUtils.findViewById(window, R.id.tv_camera_msg);
		titleView.setText("相机权限使用说明");
		messageView.setText("该权限用于拍摄视频，方便录制视频的时候也能使用台词");
		return dialog;
	}

	/**
	 * Panel for text colour, font size, scroll speed, line spacing and shot count.
	 * FontSeekListener kinds 0 to 4 route each bar to the target.
	 */
	public static void showLineSettings(Context context, ScrollDelegate target)
	{
		BottomSheetDialog bDialog = new BottomSheetDialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.view_text_setting_dialog, null, false);
		bDialog.setContentView(view);
		bDialog.show();
		final TextView fontColorValue = view.findViewById(R.id.tv_font_color_value);
		final SeekBar fontColorBar = view.findViewById(R.id.sb_font_color);
		final TextView fontSizeValue = view.findViewById(R.id.tv_font_size_value);
		final SeekBar fontSizeBar = view.findViewById(R.id.sb_font_size);
		final TextView playSpeedValue = view.findViewById(R.id.tv_play_speed_value);
		final SeekBar playSpeedBar = view.findViewById(R.id.sb_play_speed);
		final TextView lineSpaceValue = view.findViewById(R.id.tv_line_space_value);
		final SeekBar lineSpaceBar = view.findViewById(R.id.sb_line_space);
		final TextView shotCountValue = view.findViewById(R.id.tv_shot_count_value);
		final SeekBar shotCountBar = view.findViewById(R.id.sb_shot_count);
		// A stored value is applied only when it is above 0. A missing or zero value leaves both
		// the label and the bar at their layout defaults.
		int savedColor = SPUtils.getInstance("").getInt("lineFontColor");
		if(savedColor > 0)
		{
			fontColorValue.setText(String.valueOf(savedColor));
			fontColorBar.setProgress(savedColor);
		}

		int savedSize = SPUtils.getInstance("").getInt("lineFontSize");
		if(savedSize > 0)
		{
			fontSizeValue.setText(String.valueOf(savedSize));
			fontSizeBar.setProgress(savedSize);
		}

		int savedSpeed = SPUtils.getInstance("").getInt("linePlaySpeed");
		if(savedSpeed > 0)
		{
			playSpeedValue.setText(String.valueOf(savedSpeed));
			playSpeedBar.setProgress(savedSpeed);
		}

		int savedLineSpace = SPUtils.getInstance("").getInt("lineSpace");
		if(savedLineSpace > 0)
		{
			lineSpaceValue.setText(String.valueOf(savedLineSpace));
			lineSpaceBar.setProgress(savedLineSpace);
		}

		int savedShotCount = SPUtils.getInstance("").getInt("playShootCount");
		if(savedShotCount > 0)
		{
			shotCountValue.setText(String.valueOf(savedShotCount));
			shotCountBar.setProgress(savedShotCount);
		}


		// Listeners are attached only after progress is restored, so the restore calls don't fire
		// them and re-save or re-apply the same values.
		fontColorBar.setOnSeekBarChangeListener(new FontSeekListener(fontColorValue, target, 0));
		fontSizeBar.setOnSeekBarChangeListener(new FontSeekListener(fontSizeValue, target, 1));
		playSpeedBar.setOnSeekBarChangeListener(new FontSeekListener(playSpeedValue, target, 2));
		lineSpaceBar.setOnSeekBarChangeListener(new FontSeekListener(lineSpaceValue, target, 3));
		shotCountBar.setOnSeekBarChangeListener(new FontSeekListener(shotCountValue, target, 4));
		// One-slot array that BannerAdListener fills when the banner arrives. It stays local to
		// this method.
		TTNativeExpressAd adHolder[] = new TTNativeExpressAd[1];
		FrameLayout adContainer = view.findViewById(R.id.fl_container_line_settings_ad);
		BannerLoadUtils.showBannerAd((Activity)context, adContainer,
									 new BannerAdListener(adHolder, 1));
	}

	/**
	 * Shadow panel with three bars saved under lineLeftRight, lineTopBottom and lineBgAlpha.
	 * SizeSeekListener kinds 0, 1 and 2 forward them to target as alpha, speed and size changes in
	 * that order.
	 */
	public static void showShadowSettings(Context context, OnValueChangeListener target)
	{
		BottomSheetDialog dialog = new BottomSheetDialog(context);
		View v = LayoutInflater.from(context).inflate(R.layout.view_shadow_height_dialog, null, false);
		dialog.setContentView(v);
		dialog.show();
		SeekBar horizontalSeek = v.findViewById(R.id.sb_shadow_horizontal);
		TextView horizontalValue = v.findViewById(R.id.tv_shadow_horizontal_value);
		SeekBar verticalSeek = v.findViewById(R.id.sb_shadow_vertical);
		TextView verticalValue = v.findViewById(R.id.tv_shadow_vertical_value);
		SeekBar alphaSeek = v.findViewById(R.id.sb_shadow_alpha);
		TextView alphaValue = v.findViewById(R.id.tv_shadow_alpha_value);
		int savedHorizontal = SPUtils.getInstance("").getInt("lineLeftRight");
		if(savedHorizontal > 0)
		{
			horizontalValue.setText(String.valueOf(savedHorizontal));
			horizontalSeek.setProgress(savedHorizontal);
		}

		int savedVertical = SPUtils.getInstance("").getInt("lineTopBottom");
		if(savedVertical > 0)
		{
			verticalValue.setText(String.valueOf(savedVertical));
			verticalSeek.setProgress(savedVertical);
		}

		int savedAlpha = SPUtils.getInstance("").getInt("lineBgAlpha");
		if(savedAlpha > 0)
		{
			alphaValue.setText(String.valueOf(savedAlpha));
			alphaSeek.setProgress(savedAlpha);
		}

		horizontalSeek.setOnSeekBarChangeListener(new SizeSeekListener(horizontalValue, target, 0));
		verticalSeek.setOnSeekBarChangeListener(new SizeSeekListener(verticalValue, target, 1));
		alphaSeek.setOnSeekBarChangeListener(new SizeSeekListener(alphaValue, target, 2));
		TTNativeExpressAd adHolder[] = new TTNativeExpressAd[1];
		FrameLayout adContainer = v.findViewById(R.id.fl_container_shadow_settings_ad);
		BannerLoadUtils.showBannerAd((Activity)context, adContainer,
									 new BannerAdListener(adHolder, 2));
	}

	/**
	 * Colour panel with no restore step: every bar opens at its layout position. Kind 1 drives the
	 * text colour, 2 the background and 0 the indicator, and ColorSeekListener saves each change.
	 */
	public static void showColorSettings(Context context, SwitchableDelegate switcher)
	{
		BottomSheetDialog dialog = new BottomSheetDialog(context);
		View v = LayoutInflater.from(context).inflate(R.layout.layout_color_setting_dialog, null, false);
		dialog.setContentView(v);
		dialog.show();
		SeekBar textColorSeek = v.findViewById(R.id.sb_text_color);
		SeekBar bgColorSeek = v.findViewById(R.id.sb_bg_color);
		SeekBar indicatorColorSeek = v.findViewById(R.id.sb_indicator_color);
		textColorSeek.setOnSeekBarChangeListener(new ColorSeekListener(switcher, 1));
		bgColorSeek.setOnSeekBarChangeListener(new ColorSeekListener(switcher, 2));
		indicatorColorSeek.setOnSeekBarChangeListener(new ColorSeekListener(switcher, 0));
		TTNativeExpressAd adHolder[] = new TTNativeExpressAd[1];
		FrameLayout adContainer = v.findViewById(R.id.fl_container_color_settings_ad);
		BannerLoadUtils.showBannerAd((Activity)context, adContainer,
									 new BannerAdListener(adHolder, 3));
	}

	/**
	 * Scroll control panel. Unlike showLineSettings, it falls back to a font size of 70, a speed
	 * of 40 and a shot count of 3 when nothing positive is saved. It also wires the stop,
	 * play/pause, start and restart buttons to the target.
	 */
	public static void showScrollSettings(AutoScrollView scrollView, Context context, ScrollDelegate target)
	{
		BottomSheetDialog bDialog = new BottomSheetDialog(context);
		View v = LayoutInflater.from(context).inflate(R.layout.view_scroll_c_dialog, null, false);
		bDialog.setContentView(v);
		bDialog.show();
		final TextView fontSizeValue = v.findViewById(R.id.tv_scroll_c_font_size_value);
		final SeekBar fontSizeBar = v.findViewById(R.id.sb_scroll_c_font_size);
		final TextView playSpeedValue = v.findViewById(R.id.tv_scroll_c_play_speed_value);
		final SeekBar playSpeedBar = v.findViewById(R.id.sb_scroll_c_play_speed);
		final TextView shootCountValue = v.findViewById(R.id.tv_scroll_c_shot_count_value);
		final SeekBar shootCountBar = v.findViewById(R.id.sb_scroll_c_shot_count);
		final ImageView stopBtn = v.findViewById(R.id.iv_pre_stop_c);
		final ImageView statusBtn = v.findViewById(R.id.iv_play_stop_c);
		final ImageView startBtn = v.findViewById(R.id.iv_play_start_c);
		final ImageView restartBtn = v.findViewById(R.id.iv_pre_start_c);
		final FrameLayout adContainer = v.findViewById(R.id.fl_container_c_ad);
		TTNativeExpressAd adHolder[] = new TTNativeExpressAd[1];
		// Here the ad load starts before any saved value is restored; the other panels start it
		// last.
		BannerLoadUtils.showBannerAd((Activity)context, adContainer,
									 new BannerAdListener(adHolder, 0));
		int savedFont = SPUtils.getInstance("").getInt("lineFontSize");
		if(savedFont > 0)
		{
			fontSizeValue.setText(String.valueOf(savedFont));
			fontSizeBar.setProgress(savedFont);
		}
		else
		{
			fontSizeValue.setText(String.valueOf(70));
			fontSizeBar.setProgress(70);
		}

		int savedSpeed = SPUtils.getInstance("").getInt("linePlaySpeed");
		if(savedSpeed > 0)
		{
			playSpeedValue.setText(String.valueOf(savedSpeed));
			playSpeedBar.setProgress(savedSpeed);
		}
		else
		{
			playSpeedValue.setText(String.valueOf(40));
			playSpeedBar.setProgress(40);
		}

		int savedShoot = SPUtils.getInstance("").getInt("playShootCount");
		if(savedShoot > 0)
		{
			shootCountValue.setText(String.valueOf(savedShoot));
			shootCountBar.setProgress(savedShoot);
		}
		else
		{
			shootCountValue.setText(String.valueOf(3));
			shootCountBar.setProgress(3);
		}

		// ShootSeekListener kinds 0 to 2 save under the same keys this method reads, so the values
		// carry over to the next opening.
		fontSizeBar.setOnSeekBarChangeListener(new ShootSeekListener(fontSizeValue, target, 0));
		playSpeedBar.setOnSeekBarChangeListener(new ShootSeekListener(playSpeedValue, target, 1));
		shootCountBar.setOnSeekBarChangeListener(new ShootSeekListener(shootCountValue, target, 2));
		// ActionClickListener kinds: the stop button uses 0 (stopScroll), start uses 1
		// (startScroll) and restart uses 2 (resetScrollState).
		stopBtn.setOnClickListener(new ActionClickListener(target, 0));
		// The play/pause icon starts selected when the view's scrolled flag is true, and
		// ToggleClickListener updates it on each tap.
		statusBtn.setSelected(scrollView.scrolled);
		statusBtn.setOnClickListener(new ToggleClickListener(statusBtn, scrollView, target));
		startBtn.setOnClickListener(new ActionClickListener(target, 1));
		restartBtn.setOnClickListener(new ActionClickListener(target, 2));
	}
}
