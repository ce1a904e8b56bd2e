/*
 * Receives the load and render results of a splash ad request. A load failure on a hot start goes
 * to the main screen; on a cold start it retries through the activity's shared retryCount. A
 * render success stores the ad on the activity, attaches SplashAdEventListener, hides the Lottie
 * view and puts the ad's view into the splash container. Load success and render failure are only
 * logged.
 */
package app.ad.splash;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lorreria.jzyjtcq.ui.activity.start.AppStartActivity;

public final class SplashLoadListener implements TTAdNative.CSJSplashAdListener {

    public final AppStartActivity activity;

    public SplashLoadListener(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        LogUtils.a("onSplashLoadSuccess--->");
    }

    @Override
    public void onSplashLoadFail(CSJAdError err) {
        LogUtils.a("onSplashLoadFail--code->" + err.getCode() + "--msg-->" + err.getMsg());
        if (SPUtils.getInstance("").getBoolean("appHotStart", false)) {
            activity.goToMainActivity();
        }else {
            // cold start: retry loading a few times before giving up
            if(activity.retryCount > 1){
                activity.goToMainActivity();
            }else {
                activity.retryCount = activity.retryCount + 1;
                AppStartActivity.loadSplashAd(activity, 3500);
            }
        }
    }


    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        LogUtils.a("onSplashRenderSuccess--->");
        activity.splashAd = csjSplashAd;
        LogUtils.a("----showSplashAd-");
        // The ad is read back from the field just assigned, so the null check covers the case
        // where the SDK hands over a null ad.
        CSJSplashAd splashAd = activity.splashAd;
        if (splashAd == null) {
            LogUtils.a("showSplashAd----csjSplashAd--null-");
            activity.goToMainActivity();
        } else {
            splashAd.setSplashAdListener(new SplashAdEventListener(activity));
            activity.lottieView.setVisibility(View.GONE);
            View splashView = activity.splashAd.getSplashView();
            if (splashView != null) {
                // detach the ad view from any previous parent before adding it to the container
                ViewParent parent = splashView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(splashView);
                }
            }
            // Clearing first leaves only the current ad's view in the container.
            activity.splashContainer.removeAllViews();
            activity.splashContainer.addView(splashView);
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError err) {
        // Unlike a load failure, a render failure neither retries nor calls goToMainActivity.
        LogUtils.a("onSplashRenderFail--code->" + err.getCode() + "--msg-->" + err.getMsg());
    }

}
