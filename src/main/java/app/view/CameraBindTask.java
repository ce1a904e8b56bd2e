/*
 * Binds the device's back camera to a VideoPrompterActivity for live preview and video recording.
 * A task made with type 0 only posts an identical task with type 1 to the UI thread, and any other
 * type does the binding there. Binding reads the ProcessCameraProvider from the future, connects a
 * Preview to the activity's previewView and stores a new VideoCapture in the activity. It then
 * binds both use cases to the activity's lifecycle.
 */
package app.view;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;

import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class CameraBindTask implements Runnable {
    public final VideoPrompterActivity activity;
    public final ListenableFuture<ProcessCameraProvider> future;
    public final int type;

    public CameraBindTask(VideoPrompterActivity activity, ListenableFuture<ProcessCameraProvider> future, int type) {
        this.type = type;
        this.activity = activity;
        this.future = future;
    }

    @Override
    public final void run() {
        VideoPrompterActivity activity = this.activity;
        ListenableFuture<ProcessCameraProvider> future = this.future;
        switch (type) {
            case 0:
                {
                    int INITIAL_VALUE = VideoPrompterActivity.INITIAL_VALUE;
                    activity.getClass();
                    // The new task shares this activity and future, so the binding always runs on
                    // the main thread, whatever thread ran this one.
                    activity.runOnUiThread(new CameraBindTask(activity, future, 1));
                    return;
                }
            default:
                {
                    int INITIAL_VALUE = VideoPrompterActivity.INITIAL_VALUE;
                    // getClass() throws NullPointerException when activity is null, before the
                    // camera is touched.
                    activity.getClass();
                    try {
                        // get() blocks until the provider future completes; a failed future comes
                        // out as ExecutionException and is logged below.
                        ProcessCameraProvider provider = (ProcessCameraProvider) future.get();
                        Preview preview = new Preview.Builder().build();
                        preview.setSurfaceProvider(activity.previewView.getSurfaceProvider());
                        QualitySelector selector = QualitySelector.from(Quality.HIGHEST);
                        Recorder recorder = new Recorder.Builder().setQualitySelector(selector).build();
                        activity.videoCapture = VideoCapture.withOutput(recorder);
                        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                        // Earlier bindings are cleared first, so running this task again rebinds
                        // cleanly instead of stacking onto the previous Preview and VideoCapture.
                        provider.unbindAll();
                        // The activity is the LifecycleOwner, so the camera follows its lifecycle;
                        // videoCapture has to be assigned above because it is passed in here.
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
