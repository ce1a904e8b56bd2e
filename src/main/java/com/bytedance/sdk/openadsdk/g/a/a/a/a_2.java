/*
 * Delivers the outcome of a draw-feed ad load to a wrapped DrawFeedAdListener. apply() casts its
 * argument to a SparseArray and passes it to a(). a() reads the event code and calls either
 * onError or onDrawFeedAdLoad. For a successful load, each raw element of the list at key 0 is
 * converted with p_2.a and wrapped in h before it reaches the listener.
 */
package com.bytedance.sdk.openadsdk.g.a.a.a;

import bridge.ValueReader;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.c.a.a.h;
import com.bytedance.sdk.openadsdk.c.a.a.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class a_2 implements Function {
    private final TTAdNative.DrawFeedAdListener a;

    public a_2(TTAdNative.DrawFeedAdListener listener) {
        this.a = listener;
    }

    public Object a(SparseArray<Object> args) {
        // With a null listener, the event is discarded and nothing is read.
        if (this.a == null) {
            return null;
        }
        ValueReader valueSet = androidx.compose.material3.a_2.d(args);
        // The event code is stored under key -99999987.
        switch (valueSet.intValue(-99999987, 0)) {
            case 172101:
                // When the keys are absent, the error code defaults to 0 and the message to null.
                int errorCode = valueSet.intValue(0, 0);
                String errorMessage = valueSet.stringValue(1, null);
                this.a.onError(errorCode, errorMessage);
                break;
            case 172102:
                List<Object> ads = (List<Object>) valueSet.objectValue(0, List.class);
                // A missing list is treated as empty, so the listener still gets onDrawFeedAdLoad,
                // with zero ads rather than null.
                if (ads == null) {
                    ads = new ArrayList<>(0);
                }
                ArrayList<TTDrawFeedAd> drawFeedAdList = new ArrayList<>();
                for (Object ad : ads) {
                    drawFeedAdList.add(new h(p_2.a(ad)));
                }
                this.a.onDrawFeedAdLoad(drawFeedAdList);
                break;
        }
        // An unmatched code produces no callback, and the method always returns null.
        return null;
    }

    @Override
    public Object apply(Object t) {
        // Any non-SparseArray argument makes this cast throw ClassCastException.
        return this.a((SparseArray) t);
    }
}
