/*
 * Binds the back camera to a TestVideoActivity, following the same two-step pattern as the
 * prompter screen. Type 0 re-posts itself as type 1 onto the UI thread, and every other type
 * builds a Preview on previewView and a highest-quality Recorder. It then stores the resulting
 * VideoCapture in the activity and binds both to the activity's lifecycle.
 */
package app.view;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;

import com.lorreria.jzyjtcq.ui.activity.cue.TestVideoActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class CameraInitTask implements Runnable {
    public final TestVideoActivity activity;
    public final ListenableFuture<ProcessCameraProvider> future;
    public final int type;

    public CameraInitTask(TestVideoActivity activity, ListenableFuture<ProcessCameraProvider> future, int type) {
        this.type = type;
        this.activity = activity;
        this.future = future;
    }

    @Override
    public final void run() {
        TestVideoActivity activity = this.activity;
        ListenableFuture<ProcessCameraProvider> future = this.future;
        switch (type) {
            case 0:
                {
                    String[] strArr = TestVideoActivity.PERMISSIONS;
                    activity.getClass();
                    // The follow-up keeps the same activity and future, so provider access and
                    // binding happen on the main thread.
                    activity.runOnUiThread(new CameraInitTask(activity, future, 1));
                    return;
                }
            default:
                {
                    String[] strArr = TestVideoActivity.PERMISSIONS;
                    // Throws NullPointerException here if activity is null, so no camera work
                    // starts.
                    activity.getClass();
                    try {
                        // Blocks until the future is done; the cast is needed because the result
                        // is used as a ProcessCameraProvider.
                        ProcessCameraProvider provider = (ProcessCameraProvider) future.get();
                        Preview preview = new Preview.Builder().build();
                        preview.setSurfaceProvider(activity.previewView.getSurfaceProvider());
                        QualitySelector selector = QualitySelector.from(Quality.HIGHEST);
                        Recorder recorder = new Recorder.Builder().setQualitySelector(selector).build();
                        // Storing the capture on the activity is what lets later recording code
                        // reach it.
                        activity.videoCapture = VideoCapture.withOutput(recorder);
                        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                        // Unbinding first makes repeated runs replace the old use cases instead of
                        // adding to them.
                        provider.unbindAll();
                        provider.bindToLifecycle(activity, cameraSelector, preview, activity.videoCapture);
                        return;
                    } catch (ExecutionException | InterruptedException exception) {
                        com.blankj.utilcode.util.LogUtils.e("相机初始化失败", exception);
                        return;
                    }
                }
        }
    }
}
