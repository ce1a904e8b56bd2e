/*
 * Immutable holder handed to StartCameraRecordCallback and wrapping a PrompterState; PromptHandler
 * builds it with notifyOnSaved true.
 */
package com.lorreria.jzyjtcq.ui.view.video.gl1;

import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest;

/**
 * What the GL prompter's save callback needs: the screen that recorded, and whether the saved clip
 * is to be opened.
 */
public final class RecordState {
    public final PrompterState prompterState;

    public RecordState(PrompterState prompterState) {
        this.prompterState = prompterState;
    }

    public static final class PrompterState {
        public final VideoPrompterActivityTest activity;
        public final boolean notifyOnSaved;

        public PrompterState(VideoPrompterActivityTest activity, boolean notifyOnSaved) {
            this.activity = activity;
            this.notifyOnSaved = notifyOnSaved;
        }
    }
}
