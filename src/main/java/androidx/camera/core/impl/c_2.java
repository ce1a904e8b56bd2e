package androidx.camera.core.impl;

import com.lorreria.jzyjtcq.ui.activity.cue.RecordPlayActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest;

/**
 * Kind 14: the GL video prompter's recording is saved, so it opens in the playback screen.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                {
                    VideoPrompterActivityTest activity = (VideoPrompterActivityTest) target;
                    RecordPlayActivity.launch(activity, activity.getVideoFile().getAbsolutePath());
                    return;
                }
        }
    }
}
