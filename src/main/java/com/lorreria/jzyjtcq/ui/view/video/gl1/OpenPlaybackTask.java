/*
 * For any kind, casts target to the GL video prompter screen and opens the playback screen on the
 * absolute path of that screen's video file.
 */
package com.lorreria.jzyjtcq.ui.view.video.gl1;

import com.lorreria.jzyjtcq.ui.activity.cue.RecordPlayActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest;

/**
 * Kind 14: the GL video prompter's recording is saved, so it opens in the playback screen.
 */
public final class OpenPlaybackTask implements Runnable {
    public final Object target;
    public final int kind;

    public OpenPlaybackTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                {
                    VideoPrompterActivityTest activity = (VideoPrompterActivityTest) target;
                    // The path is read when run executes, so it names whichever file the activity
                    // holds at that moment.
                    RecordPlayActivity.launch(activity, activity.getVideoFile().getAbsolutePath());
                    return;
                }
        }
    }
}
