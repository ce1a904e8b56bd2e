/*
 * Delivers the outcome of a feed ad load to a wrapped FeedAdListener. apply() casts its argument
 * and hands it to a(). a() switches on the event code and calls either onError or onFeedAdLoad. On
 * success, every raw element of the list at key 0 passes through p_2.a and is wrapped in i_2, so
 * the listener receives a typed TTFeedAd list.
 */
package com.bytedance.sdk.openadsdk.g.a.a.a;

import bridge.ValueReader;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.c.a.a.i_2;
import com.bytedance.sdk.openadsdk.c.a.a.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class b implements Function {
    private final TTAdNative.FeedAdListener a;

    public b(TTAdNative.FeedAdListener listener) {
        this.a = listener;
    }

    public Object a(SparseArray<Object> args) {
        // When no listener was supplied, the arguments are ignored entirely.
        if (this.a == null) {
            return null;
        }
        ValueReader valueSet = androidx.compose.material3.a_2.d(args);
        // The event code is stored under key -99999987.
        switch (valueSet.intValue(-99999987, 0)) {
            case 164101:
                // Missing keys give an error code of 0 and a null message.
                int errorCode = valueSet.intValue(0, 0);
                String errorMessage = valueSet.stringValue(1, null);
                this.a.onError(errorCode, errorMessage);
                break;
            case 164102:
                List<Object> ads = (List<Object>) valueSet.objectValue(0, List.class);
                // A null list becomes an empty one, so onFeedAdLoad still fires with an empty
                // list, never null.
                if (ads == null) {
                    ads = new ArrayList<>(0);
                }
                ArrayList<TTFeedAd> feedAdList = new ArrayList<>();
                for (Object ad : ads) {
                    feedAdList.add(new i_2(p_2.a(ad)));
                }
                this.a.onFeedAdLoad(feedAdList);
                break;
        }
        // Codes other than the two handled ones fall through silently, and null is always
        // returned.
        return null;
    }

    @Override
    public Object apply(Object t) {
        // Passing anything but a SparseArray throws ClassCastException.
        return this.a((SparseArray) t);
    }
}
