/*
 * A Runnable defers one call on a surface-processing object until an executor runs it. The
 * constructor stores a kind, a target and one argument, and run casts both objects to the types
 * that kind expects before calling a static helper of the target's class.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.atomic.AtomicReference;

public final class a_2 implements Runnable {
    // Selects which task this runnable executes.
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Kinds 0 to 4 each pick their own call, and any other value runs the
     * SurfaceProcessorWithExecutor.a branch.
     */
    public a_2(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // The pending snapshot is cast down to its AutoValue implementation, so any other
                // PendingSnapshot implementation fails here.
                DefaultSurfaceProcessor.a((DefaultSurfaceProcessor) this.b, (AutoValue_DefaultSurfaceProcessor_PendingSnapshot) ((DefaultSurfaceProcessor.PendingSnapshot) this.c));
                return;
            case 1:
                SurfaceOutputImpl.p((SurfaceOutputImpl) this.b, (AtomicReference) this.c);
                return;
            case 2:
                DefaultSurfaceProcessor.l((DefaultSurfaceProcessor) this.b, (SurfaceRequest) this.c);
                return;
            case 3:
                DefaultSurfaceProcessor.g((DefaultSurfaceProcessor) this.b, (SurfaceOutput) this.c);
                return;
            case 4:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) this.b, (SurfaceRequest) this.c);
                return;
            default:
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) this.b, (SurfaceOutput) this.c);
                return;
        }
    }
}
