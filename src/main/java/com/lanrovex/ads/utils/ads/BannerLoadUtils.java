/*
 * Loads one Pangle banner express ad and shows it in a given FrameLayout. The ad settings are a
 * JSON string saved in SPUtils under pangleAdConfig. Loading stops quietly unless that string, its
 * csj id and its banner id are non-empty and the ad switch is non-zero. On a successful load, the
 * first ad gets interaction and dislike callbacks, its view replaces the layout's children, and
 * the optional OnBannerListener receives the ad. printShowInfo and logEcpmInfo log the shown ad's
 * ecpm and report it through AdNetApi.upUserAd, both after display and after a dislike.
 */
package com.lanrovex.ads.utils.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.lanrovex.ads.bean.PangleAdData;
import com.lanrovex.ads.net.AdNetApi;
import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class BannerLoadUtils {

    public static void showBannerAd(Activity mActivity, FrameLayout adFrameLayout, final OnBannerListener onBannerListener) {

        // SPUtils getString returns an empty string for a missing key, which the next check
        // catches.
        final String adData = SPUtils.getInstance().getString(AdConstants.pangleAdConfig);

        if (TextUtils.isEmpty(adData)) {
            return;
        }

        // The JSON is parsed again on every call, so settings saved under pangleAdConfig take
        // effect on the next banner.
        PangleAdData pangleAdData = GsonUtils.fromJson(adData, PangleAdData.class);
        LogUtils.d("showBannerAd--adData---->" + pangleAdData);

        // The csj id is only checked for presence; the request itself uses the banner id.
        if (TextUtils.isEmpty(pangleAdData.getCsjId())) {
            return;
        }

        String bannerAdsId = pangleAdData.getBannerAdsId();
        if (TextUtils.isEmpty(bannerAdsId)) {
            return;
        }

        int adSwitch = pangleAdData.getAdSwitch();
        // Only 0 turns banners off; any other value, such as 1 or -1, lets loading go on.
        if (adSwitch == 0) {
            return;
        }

        LogUtils.d("showBannerAd--bannerAdsId--->" + bannerAdsId);

        // The width is the screen width in pixels and the height is 200 dp in pixels, e.g. 600 px
        // at density 3. setImageAcceptedSize is called twice with the same values, so the second
        // call changes nothing.
        AdSlot adSlot = new AdSlot.Builder()
                // 代码位 ID
                .setCodeId(bannerAdsId)
                // 支持深链
                .setSupportDeepLink(true)
                // 期望的图片宽高
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(200f))
                // 期望的模板广告视图宽高
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(200f))
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(200f))
                // 加载类型：预加载
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        // A new TTAdNative is created on every call, bound to the given activity.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);

        // The callbacks run after this method returns, using the activity, layout and listener
        // captured here.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {


            @Override
            public void onError(int code, String message) {
                // A failed load is only logged; the layout and the listener are left untouched.
                LogUtils.d("showBannerAd-banner load fail: errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the layout's current content in place.
                if (ads == null || ads.isEmpty()) {
                    LogUtils.d("showBannerAd--banner load success, but list is null");
                    return;
                }

                // Only the first ad in the list is used; any others are ignored.
                TTNativeExpressAd mBannerAd = getTtNativeExpressAd(ads);
                mBannerAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int onSelected, String dislikeMsg, boolean enforce) {
                        LogUtils.d("banner closed--code->" + onSelected + "--msg->" + dislikeMsg + "--selectBl->" + enforce);

                        // A dislike reports the ecpm again and then clears the whole layout, not
                        // just the ad view.
                        printShowInfo(mBannerAd);
                        adFrameLayout.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {
                        LogUtils.d("showBannerAd-onShow");
                    }
                });

                View adView = mBannerAd.getExpressAdView();
                if (adView != null) {
                    // Old content is cleared first, so repeated loads show one banner at a time.
                    adFrameLayout.removeAllViews();
                    adView.setForegroundGravity(Gravity.CENTER);
                    adFrameLayout.addView(adView);
                    LogUtils.d("showBannerAd-addADView--->");
                    printShowInfo(mBannerAd);
                    if (onBannerListener != null) {
                        onBannerListener.onBannerAd(mBannerAd);
                    }
                }

                // Logs true when no view came back. In that case nothing was added and the
                // listener was not called.
                LogUtils.d("showBannerAd-bannerView--->" + (adView == null));
            }
        });


    }

    @NonNull
    private static TTNativeExpressAd getTtNativeExpressAd(List<TTNativeExpressAd> ads) {
        TTNativeExpressAd mBannerAd;
        mBannerAd = ads.get(0);
        mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("onAdClicked--code->" + type);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("onAdShow--code->" + type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.d("onRenderFail--code->" + code + "--msg->" + msg);

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.d("onRenderSuccess--code->" + width + "--msg->" + height);

            }

            @Override
            public void onAdDismiss() {
                LogUtils.d("onAdDismiss");

            }
        });
        return mBannerAd;
    }

    /**
     * Walks from the ad to its mediation manager to the show ecpm, logging which link is null.
     * logEcpmInfo runs only when all three exist.
     */
    public static void printShowInfo(TTNativeExpressAd mBannerAd) {

        if (mBannerAd != null) {
            MediationBaseManager mediationManager = mBannerAd.getMediationManager();
            if (mediationManager != null) {
                LogUtils.d("showBannerAd-mediationManager-not-null->");

                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    LogUtils.d("showBannerAd-showEcpm-not-null->");
                    logEcpmInfo(showEcpm);
                } else {
                    LogUtils.d("showBannerAd-showEcpm--null->");
                }

            } else {
                LogUtils.d("showBannerAd-mediationManager--null->");
            }
        } else {
            LogUtils.d("showBannerAd-mBannerAd--null->");
        }

    }

    public static void logEcpmInfo(MediationAdEcpmInfo ecpm) {
        // Every ecpm field is logged in one multi-line message before the upload value is picked.
        String log = "EcpmInfo: \n" +
                "SdkName: " + ecpm.getSdkName() + ",\n" +
                "CustomSdkName: " + ecpm.getCustomSdkName() + ",\n" +
                "SlotId: " + ecpm.getSlotId() + ",\n" +
                "Ecpm: " + ecpm.getEcpm() + ",\n" +
                "ReqBiddingType: " + ecpm.getReqBiddingType() + ",\n" +
                "ErrorMsg: " + ecpm.getErrorMsg() + ",\n" +
                "RequestId: " + ecpm.getRequestId() + ",\n" +
                "RitType: " + ecpm.getRitType() + ",\n" +
                "AbTestId: " + ecpm.getAbTestId() + ",\n" +
                "ScenarioId: " + ecpm.getScenarioId() + ",\n" +
                "SegmentId: " + ecpm.getSegmentId() + ",\n" +
                "Channel: " + ecpm.getChannel() + ",\n" +
                "SubChannel: " + ecpm.getSubChannel() + ",\n" +
                "customData: " + ecpm.getCustomData();

        LogUtils.d(log);

        String ecpmStr = ecpm.getEcpm();
        // A null or empty ecpm is sent as "0.00", so each call reports some value to upUserAd.
        if (TextUtils.isEmpty(ecpmStr)) {
            ecpmStr = "0.00";
        }
        AdNetApi.upUserAd(ecpmStr);
    }
}
