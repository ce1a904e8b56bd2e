// Stand-in for CameraX's androidx.camera.core.SurfaceRequest: a camera's request for a surface of a size.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
        // No camera draws into the surface: it is handed back as no longer used.
        executor.execute(() -> resultListener.accept(new Result()));
    }

    /**
     * Carries no result code or surface, unlike CameraX's SurfaceRequest.Result.
     */
    public static final class Result {
        Result() {
        }
    }
}
