/*
 * Finishes camera setup once the provider future is ready. It builds a preview with the requested
 * aspect ratio and a video capture, then binds both to the lifecycle of the renderer's context.
 * Every object it builds is written onto the shared controller, which is how the rest of the
 * camera code reaches them.
 */
package camera;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.LogUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.lorreria.jzyjtcq.ui.view.video.gl1.MyGLRender;

import java.util.concurrent.ExecutionException;

/**
 * Runs once the camera provider is ready: binds a preview drawn by the GL renderer and a video
 * capture to the renderer's activity, with the controller's lens and the given aspect ratio.
 */
public final class CameraBindListener implements Runnable {
    public final CameraXController controller;
    public final ListenableFuture<ProcessCameraProvider> future;
    public final int aspectRatio;
    public final Preview.SurfaceProvider surfaceProvider;

    public CameraBindListener(CameraXController controller, ListenableFuture<ProcessCameraProvider> future, int aspectRatio, Preview.SurfaceProvider surfaceProvider) {
        this.controller = controller;
        this.future = future;
        this.aspectRatio = aspectRatio;
        this.surfaceProvider = surfaceProvider;
    }

    @Override
    public final void run() {
        try {
            // get() blocks if the future is not done; a failed or interrupted future stops here
            // before any controller field changes.
            controller.cameraProvider = future.get();
            controller.preview = new Preview.Builder().setTargetAspectRatio(aspectRatio).build();
            controller.preview.setSurfaceProvider(surfaceProvider);
            controller.cameraSelector = new CameraSelector.Builder().requireLensFacing(controller.lensFacing).build();
            controller.videoCapture = new VideoCapture.Builder().build();
            // Earlier use cases are unbound first, so a rerun after a lens change replaces them
            // instead of adding to them.
            controller.cameraProvider.unbindAll();
            // surfaceProvider must be a MyGLRender whose context is a LifecycleOwner; a
            // ClassCastException here is not caught below.
            LifecycleOwner owner = (LifecycleOwner) ((MyGLRender) surfaceProvider).getContext();
            controller.cameraProvider.bindToLifecycle(owner, controller.cameraSelector, controller.preview, controller.videoCapture);
        } catch (ExecutionException | InterruptedException exception) {
            LogUtils.e("相机初始化失败", exception);
        }
    }
}
