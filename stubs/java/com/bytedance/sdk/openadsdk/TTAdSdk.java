// Stand-in for the Pangle (CSJ) ad SDK: no ad service here, so no ad ever loads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Ignores the context and config, which the real SDK uses to set itself up.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    /** The SDK never becomes ready: start always fails. */
    public static void start(Callback callback) {
        callback.fail(4000, "no ad sdk");
    }

    public static boolean isSdkReady() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
