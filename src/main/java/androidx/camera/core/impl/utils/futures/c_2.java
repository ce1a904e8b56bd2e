/*
 * A resolver holds a future, a scheduler, a value, a cancellation flag and a delay. When a
 * completer is attached, it forwards all five with that completer to Futures.a and returns that
 * call's result.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import async.CameraProviderFuture;

import java.util.concurrent.ScheduledExecutorService;

public final class c_2 implements CallbackToFutureAdapter.Resolver {
    public final CameraProviderFuture a;
    public final ScheduledExecutorService b;
    public final Object c;
    public final boolean d;
    public final long e;

    /**
     * The constructor takes delay, scheduler, value, flag and future in that order, which differs
     * from field order a to e, so callers pass the delay first and the future last.
     */
    public c_2(long delayMillis, ScheduledExecutorService scheduledExecutorService, Object value, boolean propagateCancellation, CameraProviderFuture cameraProviderFuture) {
        this.a = cameraProviderFuture;
        this.b = scheduledExecutorService;
        this.c = value;
        this.d = propagateCancellation;
        this.e = delayMillis;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        boolean propagateCancellation = this.d;
        long delayMillis = this.e;
        return Futures.a(this.a, this.b, this.c, propagateCancellation, delayMillis, completer);
    }
}
