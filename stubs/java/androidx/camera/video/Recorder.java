// Stand-in for CameraX's androidx.camera.video.Recorder: prepares recordings into a file.
package androidx.camera.video;

import android.content.Context;

public final class Recorder implements VideoOutput {
    Recorder() {
    }

    /**
     * Ignores the context, so null works, unlike CameraX.
     */
    public PendingRecording prepareRecording(Context context, FileOutputOptions outputOptions) {
        return new PendingRecording(outputOptions);
    }

    public static final class Builder {
        public Builder setQualitySelector(QualitySelector qualitySelector) {
            return this;
        }

        public Recorder build() {
            return new Recorder();
        }
    }
}
