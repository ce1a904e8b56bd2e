/*
 * A resolver hands its stored future and the attached completer to one of two Futures helpers,
 * picked once at construction by a kind code.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import async.CameraProviderFuture;

public final class b implements CallbackToFutureAdapter.Resolver {
    // Selects which completion helper the resolver delegates to.
    public final int a;
    public final CameraProviderFuture b;

    public b(CameraProviderFuture cameraProviderFuture, int kind) {
        this.a = kind;
        this.b = cameraProviderFuture;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Only kind 0 reaches Futures.f, and every other value falls to Futures.c, so kind 1 and
        // kind 7 behave the same.
        switch (this.a) {
            case 0:
                return Futures.f(this.b, completer);
            default:
                return Futures.c(this.b, completer);
        }
    }
}
