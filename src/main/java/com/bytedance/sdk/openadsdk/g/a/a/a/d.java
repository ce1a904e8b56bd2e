/*
 * Delivers the outcome of a native ad load to a wrapped NativeAdListener. apply() casts its
 * argument to a SparseArray and passes it to a(). a() reads the event code and either reports an
 * error or delivers the loaded ads. On success, each raw element of the list at key 0 is converted
 * by p_2.a and wrapped in l_2, giving the TTNativeAd list the listener expects.
 */
package com.bytedance.sdk.openadsdk.g.a.a.a;

import bridge.ValueReader;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.c.a.a.l_2;
import com.bytedance.sdk.openadsdk.c.a.a.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class d implements Function {
    private final TTAdNative.NativeAdListener a;

    public d(TTAdNative.NativeAdListener listener) {
        this.a = listener;
    }

    public Object a(SparseArray<Object> args) {
        // With no listener, the event is dropped before the arguments are inspected.
        if (this.a == null) {
            return null;
        }
        ValueReader valueSet = androidx.compose.material3.a_2.d(args);
        // The event code is stored under key -99999987.
        switch (valueSet.intValue(-99999987, 0)) {
            case 143101:
                // Absent keys leave the error code at 0 and the message null.
                int errorCode = valueSet.intValue(0, 0);
                String errorMessage = valueSet.stringValue(1, null);
                this.a.onError(errorCode, errorMessage);
                break;
            case 143102:
                List<Object> ads = (List<Object>) valueSet.objectValue(0, List.class);
                // A missing list is replaced by an empty one, so the listener is told about zero
                // ads rather than given null.
                if (ads == null) {
                    ads = new ArrayList<>(0);
                }
                ArrayList<TTNativeAd> nativeAdList = new ArrayList<>();
                for (Object ad : ads) {
                    nativeAdList.add(new l_2(p_2.a(ad)));
                }
                this.a.onNativeAdLoad(nativeAdList);
                break;

        }
        // Any other code does nothing, and the return value is always null.
        return null;
    }

    @Override
    public Object apply(Object t) {
        // The cast throws ClassCastException for a non-SparseArray argument.
        return this.a((SparseArray) t);
    }
}
