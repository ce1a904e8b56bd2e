/*
 * Handles the result of the ad-config request that starts the splash flow. An error, an empty or
 * unparsable body, an ad switch of 0, or a missing open-ad or CSJ id each send the user straight
 * to the main screen. Otherwise it stores the Umeng id, starts Umeng and then moves on to ad
 * loading. If the ad SDK is not ready, it initialises and starts the SDK and continues in
 * SplashSdkCallback; if it is ready, it creates the ad loader here and loads the splash ad.
 */
package app.ad.splash;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lanrovex.ads.bean.PangleAdData;
import com.lanrovex.ads.call.StringCallback;
import com.lanrovex.ads.utils.UmengUtils;
import com.lanrovex.ads.utils.ads.OaidHelperUtils;
import com.lanrovex.ads.utils.ads.TTAdManagerHolder;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.umeng.commonsdk.UMConfigure;
import com.lorreria.jzyjtcq.ui.activity.start.AppStartActivity;

public final class SplashConfigCallback  implements StringCallback {

    public final AppStartActivity activity;

    public SplashConfigCallback(AppStartActivity activity) {
        this.activity = activity;
    }
    @Override
    public void error(String message) {
        LogUtils.a(Strings.ActivityCallAction.concat("error----error---->", message));
         activity.goToMainActivity();
    }

    @Override
    public void success(String res) {
        if (TextUtils.isEmpty(res)) {
             activity.goToMainActivity();
            return;
        }
        // The raw body is saved before it is parsed, so even a body that fails to parse stays
        // stored under pangleAdConfig.
        SPUtils.getInstance().put("pangleAdConfig", res);
        PangleAdData confData;
        try {
            confData = GsonUtils.fromJson(res, PangleAdData.class);
        } catch (JsonSyntaxException e) {
            confData = null;
        }
        LogUtils.a("confData--->" + confData);
        // A body that is not config data goes on as an empty one does.
        if (confData == null) {
            activity.goToMainActivity();
            return;
        }
        SPUtils.getInstance().put("umengId", confData.getUmengId());
        UMConfigure.preInit(activity, confData.getUmengId(), OaidHelperUtils.getChannelName(activity.getApplicationContext()));
        UmengUtils.init(activity, false, confData.getUmengId());
        // An ad switch of 0 turns splash ads off; any other value goes on to the id checks.
        if (confData.getAdSwitch() == 0) {
             activity.goToMainActivity();
        } else {
            activity.adCodeId = confData.getOpenAdsId();
            if (TextUtils.isEmpty(activity.adCodeId) || TextUtils.isEmpty(confData.getCsjId())) {
                activity.goToMainActivity();
            } else {
                // Both branches end the same way: the activity gets an ad loader, retryCount is
                // reset to 0 and loadSplashAd is called with 3500. On the not-ready branch this
                // only happens in SplashSdkCallback.success, after TTAdSdk.start reports success.
                if (!TTAdSdk.isSdkReady()) {
                    TTAdManagerHolder.init(activity);
                    TTAdSdk.start(new SplashSdkCallback(this));
                } else {
                   activity.adNative = TTAdManagerHolder.get().createAdNative(activity);
                   // Starting from 0 is what gives a cold start its two load retries in
                   // SplashLoadListener and its second ad in SplashAdEventListener.
                   activity.retryCount = 0;
                   AppStartActivity.loadSplashAd(activity, 3500);
                }
            }
        }
    }
}
