/*
 * A Runnable holds only a kind and no target. Kind 0 calls the static DefaultSurfaceProcessor.j,
 * any other value calls DualSurfaceProcessor.b, and both are called with no arguments.
 */
package androidx.camera.core.processing;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

public final class i_2 implements Runnable {
    // Selects which processor's task this runnable executes.
    public final int a;

    public i_2(int kind) {
        this.a = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.j();
                return;
            default:
                DualSurfaceProcessor.b();
                return;
        }
    }
}
