// Stand-in for CameraX's legacy androidx.camera.core.VideoCapture: records into a file like the androidx.camera.video stand-in.
package androidx.camera.core;

import android.net.Uri;

import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;

import java.io.File;
import java.util.concurrent.Executor;

public final class VideoCapture extends UseCase {
    private Recording recording;

    VideoCapture() {
    }

    public void startRecording(OutputFileOptions outputFileOptions, Executor executor, OnVideoSavedCallback callback) {
        File file = outputFileOptions.file;
        recording = new Recorder.Builder().build()
                .prepareRecording(null, new FileOutputOptions.Builder(file).build())
                .start(executor, event -> {
                    if (event instanceof VideoRecordEvent.Finalize) {
                        callback.onVideoSaved(new OutputFileResults(Uri.fromFile(file)));
                    }
                });
    }

    public void stopRecording() {
        if (recording != null) {
            recording.stop();
            recording = null;
        }
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        public VideoCapture build() {
            return new VideoCapture();
        }
    }
}
