// Stand-in for the MSA OAID SDK (com.bun.miitmdid): reports the device as not supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /**
     * Always reports failure whatever the certificate.
     */
    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static void setGlobalTimeout(long timeoutMs) {
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID, IIdentifierListener listener) {
        // 1008612: device not supported; the listener is not called
        return 1008612;
    }
}
