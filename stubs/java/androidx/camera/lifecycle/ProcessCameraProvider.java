// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider: no camera device; it records what is bound.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** The provider is ready at once, so listeners run as soon as they are added. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public synchronized Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase != null && !bound.contains(useCase)) {
                bound.add(useCase);
            }
        }
        return new Camera() {
        };
    }

    public synchronized boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public synchronized void unbindAll() {
        bound.clear();
    }
}
