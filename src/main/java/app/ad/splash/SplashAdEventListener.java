/*
 * Reacts to events from a splash ad that is already on screen. Only the close event acts: it reads
 * the appHotStart flag from SharedPreferences and either leaves for the main screen or, on a cold
 * start, may load one more ad. That choice rests on the activity's retryCount, which
 * SplashLoadListener also reads and increments.
 */
package app.ad.splash;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lorreria.jzyjtcq.ui.activity.start.AppStartActivity;

public final class SplashAdEventListener implements CSJSplashAd.SplashAdListener {

    public final AppStartActivity activity;

    public SplashAdEventListener(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        LogUtils.a("showSplashAd---onSplashAdClick--->");
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        boolean hotStart = SPUtils.getInstance("").getBoolean("appHotStart", false);
        LogUtils.a("showSplashAd--appHotStart--->" + hotStart);
         if (hotStart) {
            activity.reportEcpm();
             activity.goToMainActivity();
        }else {
            // on a cold start a second splash ad is shown after the first one closes
            activity.retryCount = activity.retryCount + 1;
            LogUtils.a("showSplashAd--startAdNum--->" + activity.retryCount);
            // The load path resets the count to 0, so after the first close it is exactly 1 and a
            // second ad is loaded, passing 500 where the other load calls pass 3500. After the
            // next close the count is 2 and the flow ends. A load failure that was retried before
            // the first ad showed leaves the count at 1, so that first close already makes it 2
            // and no second ad follows.
            if (activity.retryCount == 1) {
                 // Clearing removes the closed ad's view, and the Lottie view fills the screen
                 // until the next ad renders and SplashLoadListener hides it again.
                 activity.splashContainer.removeAllViews();
                 activity.lottieView.setVisibility(View.VISIBLE);
                 AppStartActivity.loadSplashAd(activity, 500);
            }else {
                 activity.reportEcpm();
                 activity.goToMainActivity();
            }
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
            LogUtils.a("showSplashAd---onSplashAdShow--->");
    }
}
