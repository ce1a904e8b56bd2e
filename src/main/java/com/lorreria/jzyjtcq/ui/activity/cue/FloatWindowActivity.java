/*
 * Shows a script on a card with a countdown before scrolling, and can hand the text to
 * FloatingScrollViewService, which needs permission to draw over other apps. onHide binds the
 * views, reads the "wordData" extra and applies the stored font size, colors and count; onRelease,
 * which uses those fields, attaches the click listeners. The float button and the four icon
 * buttons go through checkOverlayPermission, which either starts the service at once or opens the
 * overlay settings with request 1001, and onActivityResult picks the flow up from there. The play
 * image first starts a CueCountdownTimer and after that pauses and resumes scrolling; script
 * updates arrive as ScriptWordEvent on the main thread.
 */
package com.lorreria.jzyjtcq.ui.activity.cue;

import app.callback.ScrollDelegate;
import app.callback.ScrollEndBannerDelegate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
import com.lorreria.jzyjtcq.service.FloatingScrollViewService;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;
import com.lorreria.jzyjtcq.ui.view.AlignTextView;
import com.lorreria.jzyjtcq.ui.view.AutoScrollView;

import app.view.CueCountdownTimer;

import app.ui.dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.delegate.SwitchableDelegate;

import util.ColorUtils;

public class FloatWindowActivity extends BaseActivity {

    public FrameLayout closeButton;
    public FrameLayout editButton;
    public AutoScrollView scrollView;
    public LinearLayout contentLayout;
    public AlignTextView textView;
    public TextView countText;
    public View lineView;

    public FrameLayout floatButton;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView scrollDownButton;
    public ImageView scrollUpButton;

    public ImageView playImage;
    public ImageView icon4;
    public FrameLayout orientationButton;
    public FrameLayout mirrorButton;
    public FrameLayout recordButton;
    public FrameLayout saveButton;

    public ScriptWordData wordData;
    /**
     * Countdown made on the first play click; null before that, and cancelled in onDestroy.
     */
    public CueCountdownTimer scrollTimer;
    public double elapsed;

    public boolean landscape = false;
    public boolean mirrored = false;
    /**
     * Set when the first countdown starts and not cleared in this class, so after that the play
     * image toggles scrolling instead of counting down again.
     */
    public boolean playing = false;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onRelease() {
        // All of these fields are assigned in onHide, so this must run after it.
        closeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        floatButton.setOnClickListener(this);
        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);
        icon3.setOnClickListener(this);
        scrollDownButton.setOnClickListener(this);
        scrollUpButton.setOnClickListener(this);
        playImage.setOnClickListener(this);
        icon4.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        scrollView.setOnScrollListener(new ScrollEndBannerDelegate(this, 12));
    }

    @Override
    public final void onHide() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        PangleAdUtils.loadShowEnterInterAd(this);
        closeButton = findViewById(R.id.float_close_button);
        editButton = findViewById(R.id.edit_button);

        scrollView = findViewById(R.id.float_scroll_element);
        contentLayout = findViewById(R.id.float_card_layout);
        textView = findViewById(R.id.float_card_text);
        countText = findViewById(R.id.count_text);
        lineView = findViewById(R.id.view_line);

        floatButton = findViewById(R.id.float_button);
        icon1 = findViewById(R.id.icon_1);
        icon2 = findViewById(R.id.icon_2);
        icon3 = findViewById(R.id.icon_3);
        scrollDownButton = findViewById(R.id.scroll_down);
        scrollUpButton = findViewById(R.id.scroll_up);

        playImage = findViewById(R.id.play_image);
        icon4 = findViewById(R.id.icon_4);
        orientationButton = findViewById(R.id.float_orientation);
        mirrorButton = findViewById(R.id.float_mirror);
        recordButton = findViewById(R.id.float_video_record);
        saveButton = findViewById(R.id.float_save_button);

        Intent intent = this.getIntent();
        if (null != intent) {
            if (null != intent.getExtras()) {
                // A missing intent or extras leave wordData null; play and float then only show
                // the no-text toast.
                wordData = intent.getExtras().getParcelable("wordData");
                if (null != wordData) {
                    textView.setText(wordData.getContent());
                }
            }
        }
        scrollView.setSpeed(10);
        scrollView.setScrolled(false);

        // A stored font size of zero or less falls back to 70, for example 0 gives 70 and 40 gives
        // 40.
        int fontSize = SPUtils.getInstance("").getInt("lineFontSize");
        if (fontSize > 0) {
            textView.setTextSize(fontSize);
        } else {
            textView.setTextSize(70);
        }

        // Colors are applied only when the stored int is positive; otherwise the layout color
        // stays. The background and line colors below follow the same rule.
        int fontColor = SPUtils.getInstance("").getInt("lineFontColor");
        if (fontColor > 0) {
            String colorStr = ColorUtils.toColorString(fontColor);
            textView.setTextColor(Color.parseColor(colorStr));
        }

        int bgColor = SPUtils.getInstance("").getInt("lineBgColor");
        if (bgColor > 0) {
            String colorStr = ColorUtils.toColorString(bgColor);
            contentLayout.setBackgroundColor(Color.parseColor(colorStr));
        }

        int lineColor = SPUtils.getInstance("").getInt("lineColor");
        if (lineColor > 0) {
            String colorStr = ColorUtils.toColorString(lineColor);
            lineView.setBackgroundColor(Color.parseColor(colorStr));
        }

        // The count shown here is parsed back into a duration on the first play click.
        int shootCount = SPUtils.getInstance("").getInt("playShootCount");
        if (shootCount > 0) {
            countText.setText(String.valueOf(shootCount));
        } else {
            countText.setText("3");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_float_window;
    }

    /**
     * Callers reach this only after checkOverlayPermission has found a non-null wordData, either
     * directly or through request 1001.
     */
    public final void startFloatingService() {
        Intent intent = new Intent(this, FloatingScrollViewService.class);
        intent.putExtra("content", wordData.getContent());
        // The text reaches the service as the "content" extra; a service begun with
        // startForegroundService is expected to enter the foreground soon after.
        startForegroundService(intent);
        // Opening the home screen as a new task puts this app in the background right after the
        // service is started.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

    public final void checkOverlayPermission() {
        if (null == wordData) {
            ToastUtils toast = ToastUtils.make();
            toast.setNotUseSystemToast();
            toast.show(getString(R.string.no_text_tip));
            return;
        }
        // Any running instance is stopped before the permission check, so when permission is
        // missing no service is left running.
        stopService(new Intent(this, FloatingScrollViewService.class));
        // 检查悬浮窗权限
        if (!Settings.canDrawOverlays(this)) {
            ToastUtils.showShort("悬浮窗无权限，请授权");
            // 跳转到悬浮窗权限设置页面
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            // 1001 must match the case in onActivityResult, where the flow continues after the
            // settings screen closes.
            startActivityForResult(intent, 1001);
        } else {
            startFloatingService();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.a("onActivityResult---requestCode>" + requestCode);
        switch (requestCode) {
            case 1001:
                // resultCode is not used; the permission is checked again, and only a granted
                // permission starts the service.
                if (Settings.canDrawOverlays(this)) {
                    startFloatingService();
                } else {
                    ToastUtils.showShort("请授予悬浮窗权限以正常使用功能");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (scrollView.scrolled) {
            scrollView.setScrolled(false);
        }
        EventBus.getDefault().unregister(this);
        // A countdown still running would start scrolling on the gone screen.
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
    }
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These keys are the ones written in onSaveInstanceState below; landscape is restored only
        // as a flag.
        landscape = savedInstanceState.getBoolean("verHorBl");
        mirrored = savedInstanceState.getBoolean("mirrorBl");
        // The recreated card shows the mirror the flag says.
        if (mirrored) {
            contentLayout.setScaleX(-1);
        }
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("verHorBl", landscape);
        outState.putBoolean("mirrorBl", mirrored);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateWordEvent(ScriptWordEvent event) {
        if (null == event) {
            return;
        }
        wordData = event.getWordData();
        if (null != wordData) {
            textView.setText(wordData.getContent());
            if (scrollView.scrolled) {
                scrollView.setScrolled(false);
            }
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int viewId = view.getId();
        if (viewId == R.id.float_close_button) {
            finish();
        } else if (viewId == R.id.edit_button) {
            if (null == wordData) {
                NewScriptActivity.start(this);
            } else {
                NewScriptActivity.startWithData(this, wordData);
            }
        } else if (viewId == R.id.float_button) {
            checkOverlayPermission();
        } else if (viewId == R.id.icon_1
                || viewId == R.id.icon_2
                || viewId == R.id.icon_3
                || viewId == R.id.icon_4) {
            ToastUtils.showShort(getString(R.string.later_open_tip));
            checkOverlayPermission();
        } else if (viewId == R.id.scroll_down) {
            // The scroll_down id is wired to scrollUp and the scroll_up id to scrollDown.
            scrollView.scrollUp();
        } else if (viewId == R.id.scroll_up) {
            scrollView.scrollDown();
        } else if (viewId == R.id.play_image) {
            if (null == wordData) {
                ToastUtils toast = ToastUtils.make();
                toast.setNotUseSystemToast();
                toast.show(getString(R.string.no_text_tip));
                return;
            }
            // Once playing, each click flips scrolling with type 0, and the image's selected state
            // follows the new value: scrolled false becomes true and selected true.
            if (playing) {
                boolean scrolled = scrollView.scrolled;
                scrollView.setType(0);
                scrollView.setScrolled(!scrolled);
                playImage.setSelected(!scrolled);
            } else {
                // A countdown happens only from the top of the card; elsewhere the text becomes -1
                // and hidden, giving totalMillis = 1000 * (-1 + 1) = 0.
                boolean isStart = scrollView.getScrollY() == 0;
                if(!isStart){
                    countText.setText("-1");
                    countText.setVisibility(View.GONE);
                } else {
                    int shootCount = SPUtils.getInstance("").getInt("playShootCount");
                    countText.setText(String.valueOf(shootCount > 0 ? shootCount : 3));
                }
                // With the default count of 3 this is 1000 * 4 = 4000 ms; the text was set just
                // above, so it always parses.
                long totalMillis = 1000L * (Integer.valueOf(countText.getText().toString()) + 1);
                scrollTimer = new CueCountdownTimer(FloatWindowActivity.this, totalMillis, isStart, 1);
                scrollTimer.start();
                playing = true;
                playImage.setSelected(true);
                // Disabled here, so further clicks are ignored until something enables it again;
                // this class has no such call.
                playImage.setEnabled(false);
            }
        } else if (viewId == R.id.float_orientation) { // 横竖屏
            landscape = !landscape;
            // Changing the requested orientation can recreate the activity, hence the flag in the
            // saved state; UNSPECIFIED leaves the choice to the device.
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else if (viewId == R.id.float_mirror) { // 镜像
            mirrored = !mirrored;
            // scaleX -1 flips the card horizontally about its pivot; 1 shows it normally.
            if(mirrored){
                contentLayout.setScaleX(-1);
            }else {
                contentLayout.setScaleX(1);
            }
        } else if (viewId == R.id.float_video_record) {
            // The video record id opens the scroll settings dialog and the save id opens the color
            // settings.
            DialogHelper.showScrollSettings(scrollView, this, new ScrollDelegate(this, 8));
        } else if (viewId == R.id.float_save_button) {
            DialogHelper.showColorSettings(this, new SwitchableDelegate(this, 8));
        }
    }
}
