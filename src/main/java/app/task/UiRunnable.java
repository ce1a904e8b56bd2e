/*
 * Resets the scroll view of a VideoPrompterActivity so that its auto-scroll halts.
 */
package app.task;

import android.app.Activity;

import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity;

/**
 * Runs on the UI thread. Kind 6: the video prompter's script reached its end, so scrolling stops.
 */
public final class UiRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public UiRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind runs the same body, so the activity passed in must be a VideoPrompterActivity
        // or the cast throws.
        switch (kind) {
            default:
                {
                    VideoPrompterActivity activity = (VideoPrompterActivity) this.activity;
                    // Unlike ScrollEndBannerDelegate, this resets only the scroll view and leaves
                    // the play flag and buttons as they are.
                    activity.scrollView.setType(-1);
                    activity.scrollView.setScrolled(false);
                    return;
                }
        }
    }
}
