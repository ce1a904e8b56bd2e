/*
 * Holds the camera objects that CameraBindListener fills in and binds; every field except the lens
 * stays null until that run succeeds.
 */
package camera;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;

/**
 * The GL prompter's camera state: which lens, what is bound and the use cases it records and
 * previews with. Lens facing 1 is the back camera, 0 the front one.
 */
public final class CameraXController {
    /**
     * Read only when the selector is built, so a change takes effect on the next bind.
     */
    public int lensFacing = CameraSelector.LENS_FACING_BACK;
    public CameraSelector cameraSelector;
    public ProcessCameraProvider cameraProvider;
    public Preview.SurfaceProvider surfaceProvider;
    public Preview preview;
    public VideoCapture videoCapture;
}
