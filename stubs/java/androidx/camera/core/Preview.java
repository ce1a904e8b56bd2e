// Stand-in for CameraX's androidx.camera.core.Preview: the preview use case and its surface provider.
package androidx.camera.core;

public final class Preview extends UseCase {
    Preview() {
    }

    /** No camera frames: the provider is never asked for a surface. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        /**
         * The ratio is ignored, unlike in CameraX.
         */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
