// Stand-in for CameraX's androidx.camera.video.QualitySelector.
package androidx.camera.video;

public final class QualitySelector {
    private QualitySelector() {
    }

    /**
     * The quality is ignored.
     */
    public static QualitySelector from(Quality quality) {
        return new QualitySelector();
    }
}
