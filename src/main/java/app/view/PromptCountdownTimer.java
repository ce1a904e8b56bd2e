/*
 * Runs a one-second countdown before recording. Each tick shows the whole seconds left, and finish
 * hides the count and calls startRecording on the activity. Type 0 drives VideoPrompterActivity's
 * shootCountText and any other type drives VideoPrompterActivityTest's countdownText; the activity
 * must match the type, or the cast throws ClassCastException.
 */
package app.view;

import android.os.CountDownTimer;
import android.view.View;

import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

public final class PromptCountdownTimer extends CountDownTimer {
    public final int type;
    public final BaseActivity activity;

    public PromptCountdownTimer(BaseActivity activity, long millisInFuture, int type) {
        super(millisInFuture, 1000L);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (type) {
            case 0:
                {
                    VideoPrompterActivity activity = (VideoPrompterActivity) this.activity;
                    // Visibility is set on every tick, so the caller does not have to show the
                    // count first.
                    activity.shootCountText.setVisibility(View.VISIBLE);
                    // With 4500 ms left, 4500 / 1000 gives 4, because integer division drops the
                    // remainder.
                    activity.shootCountText.setText(String.valueOf(millisUntilFinished / 1000));
                    return;
                }
            default:
                {
                    VideoPrompterActivityTest activity = (VideoPrompterActivityTest) this.activity;
                    activity.countdownText.setVisibility(View.VISIBLE);
                    activity.countdownText.setText(String.valueOf(millisUntilFinished / 1000));
                    return;
                }
        }
    }

    @Override
    public final void onFinish() {
        switch (type) {
            case 0:
                {
                    VideoPrompterActivity activity = (VideoPrompterActivity) this.activity;
                    // The count is hidden before recording is started, so it is gone from the
                    // screen when startRecording runs.
                    activity.shootCountText.setVisibility(View.GONE);
                    activity.startRecording();
                    return;
                }
            default:
                {
                    VideoPrompterActivityTest activity = (VideoPrompterActivityTest) this.activity;
                    activity.countdownText.setVisibility(View.GONE);
                    activity.startRecording();
                    return;
                }
        }
    }
}
