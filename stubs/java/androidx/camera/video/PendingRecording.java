// Stand-in for CameraX's androidx.camera.video.PendingRecording: starts a recording into the chosen file.
package androidx.camera.video;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class PendingRecording {
    private final FileOutputOptions outputOptions;

    PendingRecording(FileOutputOptions outputOptions) {
        this.outputOptions = outputOptions;
    }

    /**
     * Checks no record-audio permission, unlike CameraX, and no audio is ever written.
     */
    public PendingRecording withAudioEnabled() {
        return this;
    }

    public Recording start(Executor listenerExecutor, Consumer<VideoRecordEvent> listener) {
        Recording recording = new Recording(outputOptions.getFile(), listenerExecutor, listener);
        recording.begin();
        return recording;
    }
}
