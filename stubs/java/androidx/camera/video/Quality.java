// Stand-in for CameraX's androidx.camera.video.Quality.
package androidx.camera.video;

public class Quality {
    public static final Quality HIGHEST = new Quality();

    private Quality() {
    }
}
