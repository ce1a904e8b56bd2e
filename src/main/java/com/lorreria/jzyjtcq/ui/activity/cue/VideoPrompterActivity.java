/*
 * Runs a teleprompter over a live camera preview: a script scrolls in a styled panel while video
 * is recorded to a file, which is then opened for playback. onHide loads the views, the script
 * passed in the intent and the stored display settings, and onRelease wires the clicks. The record
 * button either starts a countdown or calls startRecording, which starts the Recorder, the
 * one-second timer on the main-thread handler and the script scroll. A second tap, the one-hour
 * cap or onDestroy stops it. The fields recording, isRecording and elapsedSeconds are shared by
 * these paths, and videoCapture must be set before startRecording uses it.
 */
package com.lorreria.jzyjtcq.ui.activity.cue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callback.ScrollDelegate;
import media.MediaHelper;
import app.ui.dialog.DialogHelper;
import util.ColorUtils;
import app.view.ConfirmExitListener;
import app.view.DialogDismissListener;
import app.view.PermissionAdListener;
import app.view.PrompterSettingsCallback;
import app.view.PromptCountdownTimer;
import app.view.TextLayoutListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;
import com.lorreria.jzyjtcq.ui.view.AlignTextView;
import com.lorreria.jzyjtcq.ui.view.AutoScrollView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPrompterActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;             //计时初始值

    public FrameLayout backLayout;
    public FrameLayout editLayout;
    public ImageView panelToggle;
    public ConstraintLayout promptPanel;
    public AutoScrollView scrollView;
    public AlignTextView lineText;
    /**
     * Taken from promptPanel so that the width and top margin below can be changed and set back on
     * the same object.
     */
    public ConstraintLayout.LayoutParams panelParams;

    public TextView shootCountText;
    public TextView timerText;
    public ImageView extraButton;
    public ImageView recordButton;
    public TextView fontButton;
    public TextView speedText;
    public TextView toolbarText;
    public TextView exportButton;

    /**
     * Null until a script arrives by intent or event; the record, font and export clicks refuse to
     * act without it.
     */
    public ScriptWordData scriptWord;
    /**
     * Derived in setScrollSpeed and passed to the scroll view with the fraction dropped.
     */
    public double scrollSpeed;
    public boolean panelHidden = false;
    public PromptCountdownTimer countDownTimer;
    public PreviewView previewView;

    public VideoCapture videoCapture;
    public Recording recording;
    public ExecutorService executor;
    public File videoFile;

    /**
     * Seconds shown by the timer, advanced once per handler tick.
     */
    public int elapsedSeconds;
    /**
     * Recording stops on its own after 3600 seconds, one hour.
     */
    public final int maxSeconds = 60 * 60;
    /**
     * True from startRecording until a stop. Queued timer ticks do nothing once it is false, and
     * onStop leaves the screen alone while it is true.
     */
    public boolean isRecording;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_prompter;
    }

    @Override
    public void onHide() {
        ImmersionBar.with(this).init();
        executor = Executors.newCachedThreadPool();
        // Registered here and unregistered in onDestroy; script updates reach onUpdateWordEvent.
        EventBus.getDefault().register(this);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        editLayout = (FrameLayout) findViewById(R.id.edit_layout);
        panelToggle = (ImageView) findViewById(R.id.panel_toggle);
        promptPanel = (ConstraintLayout) findViewById(R.id.prompt_panel);
        scrollView = (AutoScrollView) findViewById(R.id.scroll_view);
        panelParams = (ConstraintLayout.LayoutParams) promptPanel.getLayoutParams();
        shootCountText = (TextView) findViewById(R.id.shoot_count_text);
        timerText = (TextView) findViewById(R.id.timer_text);
        recordButton = (ImageView) findViewById(R.id.record_button);
        extraButton = (ImageView) findViewById(R.id.extra_button);
        lineText = (AlignTextView) findViewById(R.id.line_text);
        fontButton = (TextView) findViewById(R.id.font_button);
        speedText = (TextView) findViewById(R.id.speed_text);
        toolbarText = (TextView) findViewById(R.id.toolbar_text);
        exportButton = (TextView) findViewById(R.id.export_button);
        previewView = findViewById(R.id.previewView);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The script arrives as a Parcelable under the key wordData; without it the text
                // stays as the layout set it.
                scriptWord = bundle.getParcelable("wordData");
                if (null != scriptWord)
                    lineText.setText(scriptWord.getContent());
            }
        }

        // Each stored setting is applied only when positive, so a missing or zero value keeps the
        // layout's own look.
        int lineFontColor = SPUtils.getInstance("").getInt("lineFontColor");
        if (lineFontColor > 0) {
            String s = ColorUtils.toColorString(lineFontColor);
            lineText.setTextColor(Color.parseColor(s));
        }
        int lineFontSize = SPUtils.getInstance("").getInt("lineFontSize");
        if (lineFontSize > 0) {
            lineText.setTextSize(lineFontSize);
        }
        int linePlaySpeed = SPUtils.getInstance("").getInt("linePlaySpeed");
        if (linePlaySpeed > 0) {
            // Goes through setScrollSpeed, which needs scrollView, found above.
            setScrollSpeed(linePlaySpeed);
        }

        int lineSpace = SPUtils.getInstance("").getInt("lineSpace");
        if (lineSpace > 0) {
            lineText.setLineSpacing(lineSpace, 1.0f);
        }

        // A positive count is shown as text, and the record click later tests that text to decide
        // on a countdown.
        int playShootCount = SPUtils.getInstance("").getInt("playShootCount");
        if (playShootCount > 0) {
            shootCountText.setText(String.valueOf(playShootCount));
        }

        int leftRight = SPUtils.getInstance("").getInt("lineLeftRight");
        if (leftRight > 0) {
            // The stored value counts tenths of the screen width. For example, 1080 / 10 = 108, and 108 * 5
            // = 540 for a stored 5.
            int screenWidth = ScreenUtils.getScreenWidth() / 10;
            int leftRightScale = screenWidth * leftRight;
            panelParams.width = leftRightScale;
            promptPanel.setLayoutParams(panelParams);
        }
        int topBottom = SPUtils.getInstance("").getInt("lineTopBottom");
        if (topBottom > 0) {
            // Each step is 5 dp before conversion to pixels. For example, a stored 4 passes 20.
            int topBottomScale = topBottom * 5;
            int dp2px = SizeUtils.dp2px(topBottomScale);
            panelParams.topMargin = dp2px;
            promptPanel.setLayoutParams(panelParams);
        }
        int bgAlpha = SPUtils.getInstance("").getInt("lineBgAlpha");
        if (bgAlpha > 0) {
            // The stored value counts tenths of full opacity. For example, 7 gives 7 * 255 = 1785,
            // then 1785 / 10 = 178 by integer division; with nothing stored, 175 is used.
            int scale = bgAlpha * 255;
            int alpha = scale / 10;
            promptPanel.getBackground().setAlpha(alpha);
        } else {
            promptPanel.getBackground().setAlpha(175);
        }


        PangleAdUtils.loadShowEnterInterAd(this, new PermissionAdListener(this));
    }


    @Override
    public void onRelease() {
        // All these views send their clicks to this activity as their listener.
        backLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        panelToggle.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        toolbarText.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        lineText.getViewTreeObserver().addOnPreDrawListener(new TextLayoutListener(this,2));
        scrollView.setOnScrollListener(new PermissionAdListener(this));
    }


    /**
     * Turns a stored speed into the value given to the scroll view. Up to 20, each step down adds
     * 2: 20 gives 16, 10 gives 16 + 10 * 2 = 36, and 1 gives 54. Above 20, the result is 20 minus
     * ColorUtils.divide(velocity, 5.0), rounded half up to two places and never below 1.
     */
    public void setScrollSpeed(int velocity) {
        if (velocity > 20) {
            double scale = ColorUtils.divide(velocity, 5.0);
            double lastDouble = 20f - scale;
            BigDecimal decimal = new BigDecimal(lastDouble);
            double scaleDouble = decimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
            this.scrollSpeed = Math.max(scaleDouble, 1);
        } else {
            this.scrollSpeed = 16 + (20 - velocity) * 2;
        }
        // Clears the scrolled flag before the new speed is set.
        if (scrollView.scrolled) {
            scrollView.setScrolled(false);
        }
        // The cast drops the fraction, so 16.6 becomes 16.
        scrollView.setSpeed((long) scrollSpeed);
    }

    /**
     * Drives the recording timer on the main thread with message 100, once a second; messages with
     * other codes are passed over. For example, elapsedSeconds of 75 shows 01:15.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Ticks still queued after a stop are dropped here because isRecording is already
            // false.
            if (msg.what == 100 && isRecording) {
                timerText.setText(String.format(Locale.getDefault(), "%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60));
                // The count is shown before it is increased, so the first tick, one second after
                // the start, still shows 00:00. Once 3600 is shown, the cap branch runs instead of
                // scheduling another tick.
                if (elapsedSeconds < maxSeconds) {
                    // 计时未结束，将 elapsedSeconds 加 1，一秒后再次更新显示
                    elapsedSeconds++;
                    sendEmptyMessageDelayed(100, 1000);
                } else {
                    // At the cap, stop the way the record button's second tap does.
                    isRecording = false;
                    stopRecording();
                    recording.stop();
                    recording = null;
                }
            }
        }
    };


    /**
     * Resets and starts the timer, marks the script as scrolling, makes a new MP4 file and starts
     * the Recorder on it. The record click calls it directly when no countdown is set;
     * videoCapture must already hold a Recorder output.
     */
    @SuppressLint("RestrictedApi")
    public void startRecording() {
        handler.sendEmptyMessage(2);
        elapsedSeconds = INITIAL_VALUE;
        // A tick left from a recording stopped less than a second ago would start a second chain.
        handler.removeMessages(100);
        handler.sendEmptyMessageDelayed(100, 1000L);
        recordButton.setSelected(true);
        timerText.setText("00:00");
        timerText.setVisibility(View.VISIBLE);
        isRecording = true;
        ToastUtils toast = ToastUtils.make();
        toast.setNotUseSystemToast();
        toast.show(getString(R.string.video_prompter_tip7));
        // The scrolled flag set here is what stopRecording and onStop test before resetting the
        // script view.
        scrollView.setType(0);
        scrollView.setScrolled(true);
        String toolFilePath = MediaHelper.getStoragePath(VideoPrompterActivity.this);
        // Makes the folder if it is absent. If the file still cannot be created, the catch below
        // undoes the timer and screen changes.
        File mediaFile = new File(toolFilePath + File.separator + "/videos/");
        if (!mediaFile.exists()) {
            mediaFile.mkdirs();
        }
        try {
            String fileName = "yyyyMMddHHss";
            long timeMillis = System.currentTimeMillis();
            String currentTime = TimeUtils.millis2String(timeMillis, fileName);
            String newName = currentTime + "_video";
            // createTempFile adds random characters after the prefix, so names built from the same
            // timestamp do not collide.
            videoFile = File.createTempFile(newName, ".mp4", mediaFile);
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing to record into: the screen goes back as a stop leaves it.
            isRecording = false;
            stopRecording();
            return;
        }

        FileOutputOptions.Builder builder = new FileOutputOptions.Builder(videoFile);
        FileOutputOptions fileOutputOption = builder.build();

        Recorder recorder = (Recorder) videoCapture.getOutput();
        PendingRecording pendingRecording = recorder.prepareRecording(this, fileOutputOption);
        // Audio is added only if RECORD_AUDIO is held at this moment; otherwise the file has video
        // only.
        if (ActivityCompat.checkSelfPermission(VideoPrompterActivity.this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            pendingRecording = pendingRecording.withAudioEnabled();
        }
        // Finalize follows a stop and means the file is complete; videoFile is read from the field
        // when that event arrives.
        recording = pendingRecording.start(ContextCompat.getMainExecutor(this), videoRecordEvent -> {
            if (videoRecordEvent instanceof VideoRecordEvent.Finalize) {
                // A recording stopped because the screen went opens no playback.
                if (!isDestroyed()) {
                    RecordPlayActivity.launch(this, videoFile.getAbsolutePath());
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onHide.
        EventBus.getDefault().unregister(this);
        if (scrollView.scrolled) {
            scrollView.setScrolled(false);
        }
        // A countdown or a recording still running when the screen goes ends with it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (recording != null) {
            isRecording = false;
            // Pending ticks are removed before the stop so that none runs on the destroyed screen.
            handler.removeMessages(100);
            recording.stop();
            recording = null;
        }
    }

    /**
     * Leaving the screen resets scrolling, the timer text and the record button.
     * A recording goes on in the background, with its timer and script, until it is stopped or
     * the screen is destroyed.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Only the not-recording case is reset; the steps match stopRecording, except that the
        // timer text stays visible.
        if (!isRecording) {
            if (scrollView.scrolled) {
                scrollView.setScrolled(false);
                scrollView.setType(-1);
                scrollView.scrollToTop();
                timerText.setText("00:00");
                shootCountText.setVisibility(View.GONE);
            }
            elapsedSeconds = INITIAL_VALUE;
            recordButton.setSelected(false);
        }
    }

    /**
     * Runs on the main thread, so views can be touched. A non-null script replaces the shown text
     * and clears the scrolled flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateWordEvent(ScriptWordEvent event) {
        if (event == null) return;
        scriptWord = event.getWordData();
        if (null != scriptWord) {
            lineText.setText(scriptWord.getContent());
            if (scrollView.scrolled) {
                scrollView.setScrolled(false);
            }
        }
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.back_layout) {
            // Leaving during a recording needs confirmation through ConfirmExitListener; otherwise
            // the screen finishes at once.
            if (isRecording) {
                new AlertDialog.Builder(VideoPrompterActivity.this)
                        .setTitle(getString(R.string.dialog_warm))
                        .setCancelable(false)
                        .setMessage(getString(R.string.video_prompter_tip5))
                        .setPositiveButton(R.string.clear_cache_positive, new ConfirmExitListener(this, 0))
                        .setNegativeButton(getResources().getString(R.string.clear_cache_negative), new DialogDismissListener(0))
                        .create()
                        .show();
            } else {
                finish();
            }
        } else if (id == R.id.edit_layout) {
            // Opens the editor empty or with the current script.
            if (scriptWord == null) {
                NewScriptActivity.start(this);
            } else {
                NewScriptActivity.startWithData(this, scriptWord);
            }

        } else if (id == R.id.panel_toggle) {
            // Hiding uses GONE, and the toggle's selected state follows panelHidden.
            panelHidden = !panelHidden;
            if (panelHidden) {
                promptPanel.setVisibility(View.GONE);
            } else {
                promptPanel.setVisibility(View.VISIBLE);
            }
            panelToggle.setSelected(panelHidden);
        } else if (id == R.id.record_button) {
            if (scriptWord == null) {
                ToastUtils toast = ToastUtils.make();
                toast.setNotUseSystemToast();
                toast.show(getString(R.string.script_no_sel));
                return;
            }
            LogUtils.a("recording---->" + (recording == null));
            // A live recording means this tap stops it. isRecording is cleared first so the
            // pending tick does nothing, stopRecording resets the screen, and recording.stop leads
            // to the Finalize event that opens playback.
            if (recording != null) {
                isRecording = false;
                stopRecording();
                recording.stop();
                recording = null;
            } else {
                String shootTimeStr = shootCountText.getText().toString();
                LogUtils.a("recordStart--shootTimeStr->" + shootTimeStr);
                // shootCountText holds text only when playShootCount was positive in onHide.
                // That count becomes a countdown in seconds before recording, for example 3 gives
                // 3000 ms. Empty text starts recording immediately.
                if (!shootTimeStr.isEmpty()) {
                    // The seconds come from the stored setting, not from the shown text.
                    // stopRecording hides shootCountText but keeps its text, so the countdown
                    // still applies on later taps.
                    int shootCount = SPUtils.getInstance("").getInt("playShootCount");
                    countDownTimer = new PromptCountdownTimer(this, shootCount * 1000L, 0);
                    countDownTimer.start();
                } else {
                    startRecording();
                }
            }

        } else if (id == R.id.extra_button) {

        } else if (id == R.id.font_button) {
            if (scriptWord == null) {
                ToastUtils toast = ToastUtils.make();
                toast.setNotUseSystemToast();
                toast.show(getString(R.string.script_no_sel));
                return;
            }
            // Opens the line settings dialog, handing it a ScrollDelegate for this screen.
            DialogHelper.showLineSettings(this, new ScrollDelegate(this,9));
        } else if (id == R.id.speed_text) {

        } else if (id == R.id.toolbar_text) {

        } else if (id == R.id.export_button) {
            if (scriptWord == null) {
                ToastUtils toast = ToastUtils.make();
                toast.setNotUseSystemToast();
                toast.show(getString(R.string.script_no_sel));
                return;
            }
            // Opens the shadow settings dialog, with PrompterSettingsCallback as its callback.
            DialogHelper.showShadowSettings(this,new PrompterSettingsCallback(this));
        }
    }

    /**
     * Resets only the screen: the script scroll, the timer and the record button. It does not stop
     * the Recorder, so the stop paths call recording.stop after it. The startRecording failure
     * path calls it alone, since no recording exists yet.
     */
    public void stopRecording() {
        if (scrollView.scrolled) {
            scrollView.setScrolled(false);
            scrollView.setType(-1);
            scrollView.scrollToTop();
            timerText.setText("00:00");
            shootCountText.setVisibility(View.GONE);
        }
        // Also runs when the flag was already clear.
        scrollView.scrollToTop();
        recordButton.setSelected(false);
        timerText.setVisibility(View.GONE);
    }


}
