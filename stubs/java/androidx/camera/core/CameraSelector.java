// Stand-in for CameraX's androidx.camera.core.CameraSelector: chooses a camera by lens facing.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    CameraSelector() {
    }

    public static final class Builder {
        /**
         * Ignores the lens facing; every built selector is alike.
         */
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
