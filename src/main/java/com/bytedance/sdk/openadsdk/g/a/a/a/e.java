/*
 * Delivers the outcome of a native express ad load to a wrapped NativeExpressAdListener. apply()
 * casts its argument and forwards it to a(). a() switches on the event code to call either onError
 * or onNativeExpressAdLoad. For a load, every raw element of the list at key 0 is converted by
 * p_2.a and wrapped in m_2, and the listener receives the resulting TTNativeExpressAd list.
 */
package com.bytedance.sdk.openadsdk.g.a.a.a;

import bridge.ValueReader;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.c.a.a.m_2;
import com.bytedance.sdk.openadsdk.c.a.a.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class e implements Function {

    private final TTAdNative.NativeExpressAdListener a;

    public e(TTAdNative.NativeExpressAdListener listener) {
        this.a = listener;
    }

    public Object a(SparseArray<Object> args) {
        // A null listener short-circuits dispatch, and no key is read.
        if (this.a == null) {
            return null;
        }
        ValueReader valueSet = androidx.compose.material3.a_2.d(args);
        // The event code is stored under key -99999987.
        switch (valueSet.intValue(-99999987, 0)) {
            case 153101:
                // If their keys are missing, the error code reads as 0 and the message as null.
                int errorCode = valueSet.intValue(0, 0);
                String errorMessage = valueSet.stringValue(1, null);
                this.a.onError(errorCode, errorMessage);
                break;
            case 153102:
                List<Object> feedAdApis = (List<Object>) valueSet.objectValue(0, List.class);
                // The list is substituted with an empty one when absent, so onNativeExpressAdLoad
                // still runs, with zero elements.
                if (feedAdApis == null) {
                    feedAdApis = new ArrayList<>(0);
                }
                ArrayList<TTNativeExpressAd> nativeExpressAdList = new ArrayList<>();
                for (Object ad : feedAdApis) {
                    nativeExpressAdList.add(new m_2(p_2.a(ad)));
                }
                this.a.onNativeExpressAdLoad(nativeExpressAdList);
                break;
        }
        // Unhandled codes fall through without a callback, and null is returned on every path.
        return null;
    }

    @Override
    public Object apply(Object t) {
        // Arguments that are not a SparseArray make this cast throw ClassCastException.
        return this.a((SparseArray) t);
    }
}
