/*
 * Stops the video prompter's scrolling when the script has run out. onRefresh casts the held
 * activity to VideoPrompterActivityTest. Then, on the UI thread, it sets the activity's scrollView
 * type to -1 and clears its scrolled flag.
 */
package com.lorreria.jzyjtcq.ui.view.video.gl1;

import app.callback2.Refreshable;

import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

/**
 * Scroll-end listener. Kind 13: the GL video prompter's script reached its end, so scrolling stops
 * on the UI thread.
 */
public final class ScrollListener implements Refreshable {
    public final BaseActivity activity;
    public final int kind;

    public ScrollListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        // Every kind takes the default branch, so the activity passed in must be a
        // VideoPrompterActivityTest or the cast throws ClassCastException.
        switch (kind) {
            default:
                {
                    VideoPrompterActivityTest activity = (VideoPrompterActivityTest) this.activity;
                    activity.runOnUiThread(() -> {
                        activity.scrollView.setType(-1);
                        activity.scrollView.setScrolled(false);
                    });
                    return;
                }
        }
    }
}
