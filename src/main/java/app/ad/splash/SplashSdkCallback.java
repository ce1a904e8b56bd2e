/*
 * Continues the splash flow after TTAdSdk.start, which SplashConfigCallback calls only when the
 * SDK was not ready. The activity field holds that SplashConfigCallback, and its own activity
 * field reaches the start screen. A failure sends the user to the main screen. A success creates
 * the ad loader, resets retryCount to 0 and loads the splash ad, the same steps as the ready
 * branch.
 */
package app.ad.splash;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lanrovex.ads.utils.ads.TTAdManagerHolder;
import com.lorreria.jzyjtcq.ui.activity.start.AppStartActivity;

public final class SplashSdkCallback implements TTAdSdk.Callback {

    public final SplashConfigCallback activity;

    public SplashSdkCallback(SplashConfigCallback activity) {
        this.activity = activity;
    }

    @Override
    public void fail(int code, String msg) {
        LogUtils.a("fail:  code = " + code + " msg = " + msg);
         activity.activity.goToMainActivity();
    }

    @Override
    public void success() {
        LogUtils.a("start--success-->");
        activity.activity.  adNative = TTAdManagerHolder.get().createAdNative(activity.activity);
        activity.activity.retryCount = 0;
        AppStartActivity.loadSplashAd(activity.activity, 3500);
    }
}
