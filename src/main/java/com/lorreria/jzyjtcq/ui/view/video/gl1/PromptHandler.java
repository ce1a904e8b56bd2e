/*
 * Drives recording for the GL prompter screen through the CameraX controller owned by its GL
 * surface view. The screen's second counter and its isRecording flag decide whether the tick keeps
 * rescheduling itself.
 */
package com.lorreria.jzyjtcq.ui.view.video.gl1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.camera.core.VideoCapture;
import androidx.core.content.ContextCompat;

import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest;

import java.util.Locale;

import camera.CameraXController;

/**
 * The GL video prompter's recording handler (kind 2). Message 2 starts recording into the
 * prepared video file, 100 is the once-a-second mm:ss tick while recording, and 1 stops the
 * recording, whose save callback then opens the clip.
 */
public final class PromptHandler extends Handler {
    public final Object target;
    public final int kind;

    public PromptHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        VideoPrompterActivityTest activity = (VideoPrompterActivityTest) target;
        CameraXController controller = ((MyGLSurfaceView) activity.glSurfaceViewHelper.owner).getCameraXController();
        if (msg.what == 2) {
            // The save callback gets this screen with notifyOnSaved true and runs on the main
            // executor, so it can touch views.
            controller.videoCapture.startRecording(new VideoCapture.OutputFileOptions.Builder(activity.getVideoFile()).build(),
                    ContextCompat.getMainExecutor(activity),
                    new StartCameraRecordCallback(new RecordState(new RecordState.PrompterState(activity, true))));
        } else if (msg.what == 1) {
            controller.videoCapture.stopRecording();
        } else if (msg.what == 100 && activity.isRecording) {
            // Example: a second count of 75 shows "01:15".
            activity.recordingText.setText(String.format(Locale.getDefault(), "%02d:%02d", activity.second / 60, activity.second % 60));
            if (activity.second < activity.maxRecordDuration) {
                activity.second++;
                sendEmptyMessageDelayed(100, 1000L);
            } else {
                // At the limit the tick stops recording instead of scheduling another tick.
                sendEmptyMessage(1);
            }
        }
    }
}
