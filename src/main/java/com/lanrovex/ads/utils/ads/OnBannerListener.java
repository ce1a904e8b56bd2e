/*
 * Callback that receives the banner ad after its view has been added to the layout.
 */
package com.lanrovex.ads.utils.ads;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface OnBannerListener {


    void onBannerAd(TTNativeExpressAd ad);
}
