// Stand-in for the Pangle (CSJ) ad SDK: no ad service here, so no ad ever loads.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
