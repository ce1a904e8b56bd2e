/*
 * Passes full-screen video ad events to a wrapped FullScreenVideoAdListener. apply() casts its
 * argument and hands it to a(). a() switches on the event code and chooses between an error, a
 * load, and two cached notifications. One cached notification carries an ad and one carries none.
 * The object at key 0 is converted with p_2.a and wrapped in j_2 whenever an ad is involved.
 */
package com.bytedance.sdk.openadsdk.g.a.a.a;

import bridge.ValueReader;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.c.a.a.j_2;
import com.bytedance.sdk.openadsdk.c.a.a.p_2;

import java.util.function.Function;

public class c_2 implements Function {
    private final TTAdNative.FullScreenVideoAdListener a;

    public c_2(TTAdNative.FullScreenVideoAdListener listener) {
        this.a = listener;
    }

    public Object a(SparseArray<Object> args) {
        // A null listener means every event is ignored.
        if (this.a == null) {
            return null;
        }
        ValueReader valueSet = androidx.compose.material3.a_2.d(args);
        // The event code is stored under key -99999987.
        switch (valueSet.intValue(-99999987, 0)) {
            case 132101:
                // When absent, the error code defaults to 0 and the message to null.
                int errorCode = valueSet.intValue(0, 0);
                String errorMessage = valueSet.stringValue(1, null);
                this.a.onError(errorCode, errorMessage);
                break;
            case 132102:
                j_2 ad = new j_2(p_2.a(valueSet.objectValue(0, Object.class)));
                this.a.onFullScreenVideoAdLoad(ad);
                break;
            case 132103:
                // The cached event builds its own j_2 from key 0, separate from the one built for
                // the load event.
                j_2 adImpl = new j_2(p_2.a(valueSet.objectValue(0, Object.class)));
                this.a.onFullScreenVideoCached(adImpl);
                break;
            case 132104:
                // The overload without arguments reads nothing beyond the event code.
                this.a.onFullScreenVideoCached();
                break;
        }
        // Unrecognised codes trigger no callback, and the result is always null.
        return null;
    }

    @Override
    public Object apply(Object t) {
        return this.a((SparseArray) t);
    }
}
