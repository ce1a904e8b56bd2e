/*
 * A Consumer handed to CameraX together with a SurfaceRequest: once the request reports its
 * result, accept releases the Surface held in first, whatever the result says. The caller must
 * pass a Surface as first, or the cast throws.
 */
package com.lorreria.jzyjtcq.ui.view.video.gl1;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

/**
 * Kind 3: the camera no longer uses the GL renderer's surface, so it is released.
 */
public final class SurfaceReleaseCallback implements Consumer<SurfaceRequest.Result> {
    public final int kind;
    public final Object first;
    public final Object second;

    public SurfaceReleaseCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(SurfaceRequest.Result result) {
        switch (kind) {
            default:
                {
                    ((Surface) first).release();
                    return;
                }
        }
    }
}
