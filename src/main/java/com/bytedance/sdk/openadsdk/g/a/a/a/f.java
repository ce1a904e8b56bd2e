/*
 * Passes reward video ad events to a wrapped RewardVideoAdListener. apply() casts its argument and
 * hands it to a(). a() switches on the event code and chooses among an error, a load, a cached
 * notification that carries an ad, and a cached notification that carries none. Where an ad is
 * present, the object at key 0 goes through p_2.a and is wrapped in a new n_2.
 */
package com.bytedance.sdk.openadsdk.g.a.a.a;

import bridge.ValueReader;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.c.a.a.n_2;
import com.bytedance.sdk.openadsdk.c.a.a.p_2;

import java.util.function.Function;

public class f implements Function {
    private final TTAdNative.RewardVideoAdListener a;

    public f(TTAdNative.RewardVideoAdListener listener) {
        this.a = listener;
    }

    public Object a(SparseArray<Object> args) {
        // Without a listener, all events are discarded.
        if (this.a == null) {
            return null;
        }
        ValueReader valueSet = androidx.compose.material3.a_2.d(args);
        // The event code is stored under key -99999987.
        switch (valueSet.intValue(-99999987, 0)) {
            case 124101:
                // A missing error code reads as 0 and a missing message as null.
                int errorCode = valueSet.intValue(0, 0);
                String errorMessage = valueSet.stringValue(1, null);
                this.a.onError(errorCode, errorMessage);
                break;
            case 124102:
                Object value = valueSet.objectValue(0, Object.class);
                n_2 rewardVideoAdImpl = new n_2(p_2.a(value));
                this.a.onRewardVideoAdLoad(rewardVideoAdImpl);
                break;
            case 124103:
                // The cached event reads key 0 again and builds its own n_2, independent of any
                // earlier load event.
                Object value2 = valueSet.objectValue(0, Object.class);
                n_2 rewardVideoAdImpl2 = new n_2(p_2.a(value2));
                this.a.onRewardVideoCached(rewardVideoAdImpl2);
                break;
            case 124104:
                // This overload takes no ad and relies only on the event code.
                this.a.onRewardVideoCached();
                break;
        }
        // Codes outside these four produce no callback, and null is always returned.
        return null;
    }

    @Override
    public Object apply(Object t) {
        return this.a((SparseArray) t);
    }
}
