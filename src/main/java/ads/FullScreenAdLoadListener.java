/*
 * Receives the results of one interstitial request made for a tab of the main screen and hands the
 * ad to AppMainActivity. The ad is stored on the activity both when it loads and when it is
 * cached, so the later call overwrites the earlier one. Only the cached callback that carries the
 * ad goes on to show it.
 */
package ads;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lanrovex.ads.utils.LoadingUtils;
import com.lanrovex.ads.utils.ads.CacheTabInterUtils;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.ui.activity.AppMainActivity;

/**
 * Load result of the main screen's interstitial for one tab. A cached ad is kept by the screen,
 * marks its tab as served (no further request for it) and is shown.
 */
public final class FullScreenAdLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final AppMainActivity activity;
    public final int position;

    public FullScreenAdLoadListener(AppMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(int code, String message) {
        // Failure hides the loading progress and logs the code and message; the tab's entry in the
        // cache map is left untouched.
        LoadingUtils.getInstance().hideProgress();
        LogUtils.d("InterstitialFull onError code = " + code + " msg = " + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        LogUtils.d("InterstitialFull onFullScreenVideoLoaded");
        activity.fullScreenAd = ad;
    }

    @Override
    public void onFullScreenVideoCached() {
        LogUtils.d("InterstitialFull onFullScreenVideoCached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        LogUtils.d("InterstitialFull onFullScreenVideoCached");
        activity.fullScreenAd = ad;
        // The tab is marked in the cache map before showCachedInterAd runs.
        CacheTabInterUtils.getCacheTabMap().put(position, true);
        PangleAdUtils.showCachedInterAd(activity, ad);
    }
}
