/*
 * Deferred error report for the ad-config request. run() turns the stored Response (mode 0) or
 * Exception (any other mode) into one callback.error call, carrying the response's status message
 * or the exception's message.
 */
package com.lanrovex.ads.net;

import okhttp3.Response;

import com.lanrovex.ads.call.StringCallback;

public final class ResponseCallbackRunnable implements Runnable {
    public final StringCallback callback;
    public final Object payload;
    /**
     * AdConfigCallback passes 0 for a non-2xx response and 1 for an exception.
     */
    public final int mode;

    public ResponseCallbackRunnable(StringCallback callback, Object payload, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Mode 0 needs a Response payload, any other mode an Exception; a mismatched payload throws
        // ClassCastException here.
        switch (this.mode) {
            case 0:
                AdConfigCallback.reportResponseError(this.callback, (Response) this.payload);
                return;
            default:
                AdConfigCallback.reportException(this.callback, (Exception) this.payload);
                return;
        }
    }
}
