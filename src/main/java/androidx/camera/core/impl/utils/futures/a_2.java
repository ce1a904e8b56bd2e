/*
 * Adapts a call to CallbackToFutureAdapter: the resolver stores an input future, a scheduler and a
 * delay. When a completer is attached, it passes all of them and that completer to Futures.d and
 * returns that call's result.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import async.CameraProviderFuture;

import java.util.concurrent.ScheduledExecutorService;

public final class a_2 implements CallbackToFutureAdapter.Resolver {
    public final CameraProviderFuture a;
    public final ScheduledExecutorService b;
    public final long c;

    /**
     * The arguments arrive in the order delay, scheduler, future but are stored in fields a, b, c
     * in the reverse order.
     */
    public a_2(long delayMillis, ScheduledExecutorService scheduler, CameraProviderFuture inputFuture) {
        this.a = inputFuture;
        this.b = scheduler;
        this.c = delayMillis;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ScheduledExecutorService scheduledExecutorService = this.b;
        long delayMillis = this.c;
        return Futures.d(this.a, scheduledExecutorService, delayMillis, completer);
    }
}
