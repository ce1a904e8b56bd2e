/*
 * A Runnable defers a two-argument call on a processor or audio object until an executor runs it.
 * It stores a kind, a target and two arguments, and run casts each one to the types that kind
 * needs before calling a static helper on the target's class. Kinds 0 to 4 each pick one call, and
 * any larger value falls to the last branch.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;
import java.util.concurrent.Executor;

public final class c_2 implements Runnable {
    // Selects which task this runnable executes.
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The parameters run target, first argument, kind, second argument, but the fields run kind,
     * target, first, second, so callers must keep the kind in third place.
     */
    public c_2(Object target, Object firstArgument, int kind, Object secondArgument) {
        this.a = kind;
        this.b = target;
        this.c = firstArgument;
        this.d = secondArgument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) this.b, (Runnable) this.c, (Runnable) this.d);
                return;
            case 1:
                InternalImageProcessor.b((InternalImageProcessor) this.b, (ImageProcessor.Request) this.c, (CallbackToFutureAdapter.Completer) this.d);
                return;
            case 2:
                SurfaceProcessorNode.a((SurfaceProcessorNode) this.b, (SurfaceEdge) this.c, (Map.Entry) this.d);
                return;
            case 3:
                DualSurfaceProcessor.a((DualSurfaceProcessor) this.b, (Runnable) this.c, (Runnable) this.d);
                return;
            case 4:
                // The two audio branches take executor and callback in opposite slots: AudioSource
                // gets the executor first, while BufferedAudioStream below gets the callback
                // first.
                AudioSource.b((AudioSource) this.b, (Executor) this.c, (AudioSource.AudioSourceCallback) this.d);
                return;
            default:
                BufferedAudioStream.e((BufferedAudioStream) this.b, (AudioStream.AudioStreamCallback) this.c, (Executor) this.d);
                return;
        }
    }
}
