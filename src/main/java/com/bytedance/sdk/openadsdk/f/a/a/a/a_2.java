/*
 * Turns dislike events into calls on a wrapped DislikeInteractionCallback, whether they arrive
 * through Function.apply or through Bridge.call. Both entry points end in a(), which reads an
 * event code and positional values from the argument set and calls onShow, onSelected or onCancel.
 * Bridge.call first passes the type and return class, together with the argument array, to p and
 * then delegates.
 */
package com.bytedance.sdk.openadsdk.f.a.a.a;

import bridge.ValueReader;
import bridge.ValueSetBuilder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;

import java.util.function.Function;

public class a_2 implements Bridge, Function {

    private final TTAdDislike.DislikeInteractionCallback a;

    public a_2(TTAdDislike.DislikeInteractionCallback callback){
        this.a = callback;
    }

    public Object a(SparseArray<Object> args) {
        // With no callback, the event is dropped before any argument is read.
        if (this.a == null) {
            return null;
        }
        ValueReader valueSet = androidx.compose.material3.a_2.d(args);
        // The event code is stored under key -99999987.
        switch (valueSet.intValue(-99999987, 0)) {
            case 244101:
                this.a.onShow();
                break;
            case 244102:
                // Keys 0, 1 and 2 hold the selected index, a string and a flag. Absent keys fall
                // back to 0, null and false.
                int which = valueSet.intValue(0, 0);
                String openDLeadUrl = valueSet.stringValue(1, null);
                boolean isSortRank = valueSet.booleanValue(2, false);
                this.a.onSelected(which, openDLeadUrl, isSortRank);
                break;
            case 244103:
                this.a.onCancel();
                break;
        }
        // An unknown code matches no case and has no effect. Every path returns null.
        return null;
    }

    @Override
    public Object apply(Object t) {
        // The argument must be a SparseArray, or the cast throws ClassCastException.
        return this.a((SparseArray) t);
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> returnType) {
        if (this.a == null) {
            return null;
        }
        // A null ValueSet becomes an empty array, so p and a() still get a non-null array.
        SparseArray<Object> args = values != null ? values.sparseArray() : new SparseArray<>();
        androidx.compose.material3.a_2.p(type, args, -99999987, -99999985, returnType);
        Object result = a(args);
        // a() always returns null, so call() returns null for every type and return class.
        return result != null ? (T) result : null;
    }

    @Override
    public ValueSet values() {
        return ValueSetBuilder.DEFAULT_VALUES;
    }
}
