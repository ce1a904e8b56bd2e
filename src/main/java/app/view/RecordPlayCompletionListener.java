/*
 * Shows RecordPlayActivity's play icon again once the MediaPlayer reaches the end of playback.
 */
package app.view;

import android.media.MediaPlayer;
import android.view.View;

import com.lorreria.jzyjtcq.ui.activity.cue.RecordPlayActivity;

public final class RecordPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecordPlayActivity activity;

    public RecordPlayCompletionListener(RecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        RecordPlayActivity activity = this.activity;
        activity.playIcon.setVisibility(View.VISIBLE);
    }
}
