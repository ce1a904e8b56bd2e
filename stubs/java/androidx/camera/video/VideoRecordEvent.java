// Stand-in for CameraX's androidx.camera.video.VideoRecordEvent: the events a recording sends.
package androidx.camera.video;

/**
 * Events carry no stats or error, unlike CameraX.
 */
public abstract class VideoRecordEvent {
    VideoRecordEvent() {
    }

    public static final class Start extends VideoRecordEvent {
        Start() {
        }
    }

    public static final class Status extends VideoRecordEvent {
        Status() {
        }
    }

    public static final class Finalize extends VideoRecordEvent {
        Finalize() {
        }
    }
}
