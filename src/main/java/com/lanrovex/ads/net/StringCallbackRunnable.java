/*
 * Deferred delivery of a ready text to a StringCallback; the mode chosen at construction picks the
 * target method when run() executes.
 */
package com.lanrovex.ads.net;

import com.lanrovex.ads.call.StringCallback;

public final class StringCallbackRunnable implements Runnable {
    public final StringCallback callback;
    public final String message;
    public final int mode;

    public StringCallbackRunnable(StringCallback stringCallback, String str, int i) {
        this.mode = i;
        this.callback = stringCallback;
        this.message = str;
    }

    @Override
    public final void run() {
        // Mode 0 calls success. Mode 1 and every other value call error with the same text, so
        // AdConfigCallback's split between 1 and 2 only changes which static helper runs.
        switch (this.mode) {
            case 0:
                AdConfigCallback.reportSuccess(this.callback, this.message);
                return;
            case 1:
                AdConfigCallback.reportError(this.callback, this.message);
                return;
            default:
                AdConfigCallback.reportFailure(this.callback, this.message);
                return;
        }
    }
}
