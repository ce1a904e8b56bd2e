/*
 * Shows a script's text on a large card inside an AutoScrollView, with a countdown before
 * scrolling. onHide binds the views, loads the script from the "wordData" extra and applies the
 * stored font size, colors and countdown length; onRelease then attaches click listeners to those
 * same fields, so it must run after onHide. A start or play click calls startTimer, which builds a
 * CueCountdownTimer and sets playing; a later play click cancels it and stops the scroll. A
 * ScriptWordEvent from the event bus replaces the shown script, and the landscape and mirror flags
 * survive recreation through the instance state bundle.
 */
package com.lorreria.jzyjtcq.ui.activity.cue;

import app.callback.ScrollDelegate;
import app.callback.ScrollEndBannerDelegate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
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

public class CueCardActivity extends BaseActivity {

    public FrameLayout backButton;
    public FrameLayout editButton;
    public View lineView;
    public AutoScrollView scrollView;
    public LinearLayout contentLayout;
    public AlignTextView textView;
    public RelativeLayout playButton;
    public ImageView startImage;
    public FrameLayout orientationButton;
    public FrameLayout mirrorButton;
    public FrameLayout screenshotButton;
    public FrameLayout recordButton;

    public TextView countText;

    /**
     * Script shown on the card; null until an intent extra or an event supplies one, and while
     * null the start button only shows a toast and edit opens an empty new script.
     */
    public ScriptWordData wordData;

    public boolean playing;// 是否正在执行自动滑动
    public double elapsed;

    /**
     * Countdown created by each startTimer call; kept so the play branch and onDestroy can cancel
     * it, and null before the first start.
     */
    public CueCountdownTimer countDownTimer;
    /**
     * Toggled by the orientation button: true requests landscape, false hands the choice back to
     * the system. Saved under "verHorBl".
     */
    public boolean landscape = false;
    /**
     * True while the card is flipped horizontally with scaleX -1; saved under "mirrorBl".
     */
    public boolean mirrored = false;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onRelease() {
        // Every field used here is assigned in onHide, so onHide has to run first or these calls
        // throw NullPointerException.
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        startImage.setOnClickListener(this);
        screenshotButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        scrollView.setOnScrollListener(new ScrollEndBannerDelegate(this, 11));
    }

    @Override
    public final void onHide() {
        // Paired with the unregister call in onDestroy; without it onUpdateWordEvent is never
        // called.
        EventBus.getDefault().register(this);
        PangleAdUtils.loadShowEnterInterAd(this);
        backButton = findViewById(R.id.back);
        editButton = findViewById(R.id.edit);
        lineView = findViewById(R.id.lineView);
        scrollView = findViewById(R.id.scroll_element);
        contentLayout = findViewById(R.id.card_layout);
        textView = findViewById(R.id.cue_card_text);
        playButton = findViewById(R.id.play_layout);
        countText = findViewById(R.id.count_down);
        startImage = findViewById(R.id.start);
        orientationButton = findViewById(R.id.orientation);
        mirrorButton = findViewById(R.id.mirror);
        screenshotButton = findViewById(R.id.screenshot);
        recordButton = findViewById(R.id.video_record);


        Intent intent = this.getIntent();
        if (null != intent) {
            if (null != intent.getExtras()) {
                // Both the intent and its extras are checked, so opening the card with no extras
                // leaves wordData null and the layout's own text shown.
                wordData = intent.getExtras().getParcelable("wordData");
                if (null != wordData) {
                    textView.setText(wordData.getContent());
                }
            }
        }
        scrollView.setSpeed(10);
        scrollView.setScrolled(false);

        // A stored size that is missing or not positive falls back to 70, for example 0 gives 70
        // and 48 gives 48.
        int fontSize = SPUtils.getInstance("").getInt("lineFontSize");
        if (fontSize > 0) {
            textView.setTextSize(fontSize);
        } else {
            textView.setTextSize(70);
        }

        // Each stored color is applied only when the int is above zero; otherwise the view keeps
        // its color from the layout. The background and line colors below follow the same rule.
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

        // The count text starts at the stored count, or 3 when none is positive; startTimer later
        // parses this text back into a duration.
        int shootCount = SPUtils.getInstance("").getInt("playShootCount");
        if (shootCount > 0) {
            countText.setText(String.valueOf(shootCount));
        } else {
            countText.setText("3");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_cue_card;
    }

    public final void startTimer(){
        // isStart is true only when the card has not been scrolled. Away from the top the count
        // text becomes -1, so totalMillis = 1000 * (-1 + 1) = 0 and there is no countdown.
        boolean isStart = scrollView.getScrollY() == 0;
        if(!isStart){
            countText.setText("-1");
            countText.setVisibility(View.GONE);
        } else {
            // From the top the count starts again at the stored value, since the ticks overwrite it.
            int shootCount = SPUtils.getInstance("").getInt("playShootCount");
            countText.setText(String.valueOf(shootCount > 0 ? shootCount : 3));
        }
        // One second is added to the count: a stored count of 3 gives 1000 * (3 + 1) = 4000 ms.
        // Both branches above write a number into the text, so this parse always sees one.
        long totalMillis = 1000L * (Integer.valueOf(countText.getText().toString()) + 1);
        countDownTimer = new CueCountdownTimer(CueCardActivity.this, totalMillis, isStart, 0);
        countDownTimer.start();
        // Cleared only in the play branch of onViewClick, where it decides whether the next play
        // click stops or starts.
        playing = true;
        startImage.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (scrollView.scrolled) {
            scrollView.setScrolled(false);
        }
        // A countdown still running would start scrolling on the gone screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These keys must match those written in onSaveInstanceState. Only the flags are restored
        // here.
        // The mirror flag is applied to the card as well.
        landscape = savedInstanceState.getBoolean("verHorBl");
        mirrored = savedInstanceState.getBoolean("mirrorBl");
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
            startImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int viewId = view.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.edit) {
            if (null == wordData) {
                NewScriptActivity.start(this);
            } else {
                NewScriptActivity.startWithData(this, wordData);
            }
        } else if (viewId == R.id.orientation) { // 横竖屏
            landscape = !landscape;
            // Changing the requested orientation can recreate the activity, which is why the flag
            // is written in onSaveInstanceState. UNSPECIFIED lets the device choose rather than
            // forcing portrait.
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else if (viewId == R.id.mirror) { // 镜像
            mirrored = !mirrored;
            if(mirrored){
                // scaleX -1 flips the card left to right about its pivot; 1 shows it normally.
                contentLayout.setScaleX(-1);
            }else {
                contentLayout.setScaleX(1);
            }
        } else if (viewId == R.id.start) {
            LogUtils.a("setScrolled--->");
            if (null == wordData) {
                ToastUtils toast = ToastUtils.make();
                toast.setNotUseSystemToast();
                toast.show(getString(R.string.no_text_tip));
                return;
            }
            // isShown is read before startTimer hides the start image, so a start click normally
            // leaves the play area disabled.
            if (startImage.isShown()) {
                playButton.setClickable(false);
                playButton.setEnabled(false);
            } else {
                playButton.setClickable(true);
                playButton.setEnabled(true);
            }
            startTimer();
        } else if (viewId == R.id.play_layout) {
            if (startImage.isShown()) {
                playButton.setClickable(false);
                playButton.setEnabled(false);
            } else {
                playButton.setClickable(true);
                playButton.setEnabled(true);
            }
            // When playing, the countdown is cancelled, the scroll view gets type -1 and stops,
            // and the start image returns; otherwise a new countdown starts from the current
            // position.
            if(playing){
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                scrollView.setType(-1);
                scrollView.setScrolled(false);
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                startImage.setVisibility(View.VISIBLE);
                playing = false;
            }else {
                startTimer();
            }
        } else if (viewId == R.id.screenshot) {
            // The screenshot id opens the scroll settings dialog and the video_record id opens the
            // color settings, each with a delegate bound to this activity.
            DialogHelper.showScrollSettings(scrollView, this, new ScrollDelegate(this, 7));
        } else if (viewId == R.id.video_record) {
            DialogHelper.showColorSettings(this, new SwitchableDelegate(this, 7));
        }
    }
}
