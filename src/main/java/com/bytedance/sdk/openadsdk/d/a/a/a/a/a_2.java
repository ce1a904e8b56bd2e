/*
 * Forwards the play-again controller's onConditionReturn Bundle to a handler function as a
 * positional SparseArray argument set, so a single Function stands in for the callback interface.
 */
package com.bytedance.sdk.openadsdk.d.a.a.a.a;

import bridge.ValueSetBuilder;

import android.os.Bundle;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.function.Function;

public class a_2 implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {
    private final Function<SparseArray<Object>, Object> a;

    public a_2(Function<SparseArray<Object>, Object> handler) {
        // A null handler is replaced by the shared default, so onConditionReturn never has to
        // check the field.
        this.a = handler == null ? ValueSetBuilder.DEFAULT_HANDLER : handler;
    }

    @Override
    public void onConditionReturn(Bundle bundle) {
        // The capacity of 3 is only an initial size, and the array grows if more keys are added.
        SparseArray<Object> args = new SparseArray<>(3);
        androidx.compose.material3.a_2.p(123101, args, -99999987, -99999985, Void.class);
        // The Bundle goes under key 0 after p has run, so it replaces anything p may have placed
        // at that key.
        args.put(0, bundle);
        // The handler's return value is ignored, because the callback returns void.
        a.apply(args);
    }
}
