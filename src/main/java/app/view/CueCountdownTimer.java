/*
 * Counts down in one-second steps for CueCardActivity (type 0) or FloatWindowActivity (any other
 * type). Each tick writes the whole seconds left into the activity's countText. On finish it hides
 * that text, calls setType(0) and setScrolled(true) on the scrollView and re-enables the play
 * control. The activity must match the type, or the cast throws ClassCastException.
 */
package app.view;

import android.os.CountDownTimer;
import android.view.View;

import com.lorreria.jzyjtcq.ui.activity.cue.CueCardActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.FloatWindowActivity;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

public final class CueCountdownTimer extends CountDownTimer {
    public final int type;
    public final BaseActivity activity;
    public final boolean showOnTick;

    public CueCountdownTimer(BaseActivity activity, long millisInFuture, boolean showOnTick, int type) {
        // The 1000 ms interval makes onTick fire about once a second.
        super(millisInFuture, 1000L);
        this.type = type;
        this.activity = activity;
        this.showOnTick = showOnTick;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (type) {
            case 0:
                {
                    boolean showOnTick = this.showOnTick;
                    CueCardActivity activity = (CueCardActivity) this.activity;
                    // With showOnTick false, the count's visibility is left as it was and only its
                    // text changes.
                    if (showOnTick) {
                        activity.countText.setVisibility(View.VISIBLE);
                    }
                    // Integer division truncates, so 2999 ms left shows "2", not "3".
                    activity.countText.setText(millisUntilFinished / 1000 + "");
                    return;
                }
            default:
                {
                    boolean showOnTick = this.showOnTick;
                    FloatWindowActivity activity = (FloatWindowActivity) this.activity;
                    if (showOnTick) {
                        activity.countText.setVisibility(View.VISIBLE);
                    }
                    activity.countText.setText(millisUntilFinished / 1000 + "");
                    return;
                }
        }
    }

    @Override
    public final void onFinish() {
        switch (type) {
            case 0:
                {
                    CueCardActivity activity = (CueCardActivity) this.activity;
                    activity.scrollView.setType(0);
                    activity.scrollView.setScrolled(true);
                    activity.countText.setVisibility(View.GONE);
                    // This branch restores both clickable and enabled on playButton, while the
                    // other branch restores only enabled on playImage.
                    activity.playButton.setClickable(true);
                    activity.playButton.setEnabled(true);
                    return;
                }
            default:
                {
                    FloatWindowActivity activity = (FloatWindowActivity) this.activity;
                    activity.scrollView.setType(0);
                    activity.scrollView.setScrolled(true);
                    activity.countText.setVisibility(View.GONE);
                    activity.playImage.setEnabled(true);
                    return;
                }
        }
    }
}
