/*
 * Turns draw video click events into calls on a wrapped DrawVideoListener, whether they arrive
 * through Function.apply or through Bridge.call. Both paths end in a(). a() wraps the argument
 * array in a ValueSetBuilder, reads the event code from the built set, and calls onClick or
 * onClickRetry. Bridge.call first passes the type and return class, together with the array, to p
 * and then delegates.
 */
package com.bytedance.sdk.openadsdk.h.a.a.a;

import bridge.ValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.function.Function;

public class a_2 implements Bridge, Function {
    private final TTDrawFeedAd.DrawVideoListener a;

    public a_2(TTDrawFeedAd.DrawVideoListener listener) {
        this.a = listener;
    }

    public Object a(SparseArray<Object> args) {
        // A null listener drops the event before the builder is created.
        if (this.a == null) {
            return null;
        }
        ValueSetBuilder valueSet = new ValueSetBuilder(args);
        // The event code is stored under key -99999987.
        switch (valueSet.build().intValue(-99999987, 0)) {
            case 171101:
                a.onClick();
                break;
            case 171102:
                a.onClickRetry();
                break;
        }
        // Other codes are ignored, and the method always returns null.
        return null;
    }

    @Override
    public Object apply(Object t) {
        // The cast throws ClassCastException unless the argument is a SparseArray.
        return this.a((SparseArray) t);
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        if (this.a == null) {
            return null;
        }
        // A null ValueSet is replaced by an empty array, so p and a() still receive a non-null
        // array.
        SparseArray<Object> args = values != null ? values.sparseArray() : new SparseArray<>();
        androidx.compose.material3.a_2.p(type, args, -99999987, -99999985, returnType);
        Object result = a(args);
        // a() always yields null, so call() returns null for every type.
        return result != null ? (T) result : null;
    }

    @Override
    public ValueSet values() {
        return ValueSetBuilder.DEFAULT_VALUES;
    }
}
