/*
 * Reads the Pangle ad configuration stored as JSON under the "pangleAdConfig" preference. When the
 * configuration has an app id, an insert ad id and a non-zero ad switch, it requests a full-screen
 * video ad through TTAdSdk and shows the ad once the SDK hands it over in the cached callback. The
 * load methods differ in orientation (vertical or horizontal) and in whether an
 * OnLoadInterListener is told when the flow ends; the showInterAd overloads attach the interaction
 * listener and display the ad. A LoadingUtils dialog is shown before each request and is hidden on
 * a load error, on close, or when there is no ad to show. After an ad closes, the eCPM of the
 * shown ad is logged and passed to AdNetApi.
 */
package com.lanrovex.ads.utils.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.lanrovex.ads.bean.PangleAdData;
import com.lanrovex.ads.call.OnLoadInterListener;
import com.lanrovex.ads.net.AdNetApi;
import com.lanrovex.ads.utils.LoadingUtils;
import com.blankj.utilcode.util.GsonUtils;

public class PangleAdUtils {
    /**
     * Vertical load-and-show with no completion callback: every skipped case returns silently, so
     * the caller never learns whether an ad ran.
     */
    public static void loadShowEnterInterAd(final Activity mActivity) {
        // An empty or missing preference means no config has been stored, so no request is made.
        String adConfig = SPUtils.getInstance().getString("pangleAdConfig");
        if (TextUtils.isEmpty(adConfig)) {
            return;

        }
        PangleAdData config = GsonUtils.fromJson(adConfig, PangleAdData.class);
        // The same empty-id check gates SDK initialisation in TTAdManagerHolder.doInit, so without
        // an id no request is attempted here either.
        if (TextUtils.isEmpty(config.getCsjId())) {
            return;

        }
        String interId = config.getInsertAdsId();
        if (TextUtils.isEmpty(interId)) {
            return;
        }
        int adSwitch = config.getAdSwitch();
        // An ad switch of 0 turns ads off; any other value, for example 1, lets the request go
        // ahead.
        if (adSwitch == 0) {
            return;

        }

        // The dialog is hidden only in onError below or inside showInterAd, either when the ad is
        // null or when it closes.
        LoadingUtils.getInstance().showLoadingDialog(mActivity, ("启动关键组件中，请等待几秒"));
        // A new TTAdNative is created for each request, bound to the given activity.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interId)
                // vertical
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(false)
                                .setVolume(0.7f)
                                .setBidNotify(true)
                                .build()
                )
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject(
                                "show_adn_load_error_detail", true)//Show detailed error in the callback when loading fails
                        .build()
                )
                .build();
        // Request an ad
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // On a load failure the dialog is hidden and the error is logged; no retry is made.
            @Override
            public void onError(int code, String message) {
                LoadingUtils.getInstance().hideProgress();
                LogUtils.d("InterstitialFull onError code = " + code + " msg = " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.d("InterstitialFull onFullScreenVideoLoaded");
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");
            }

            // Display waits for this cached callback that carries the ad, not for
            // onFullScreenVideoAdLoad or the no-argument cached variant, which only log.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");
                showCachedInterAd(mActivity, ttFullScreenVideoAd);

            }
        });
    }

    /**
     * Same display flow as the two-argument overload, but onLoadAdSus is called when the ad is
     * null or after it closes, so the caller can continue in either case.
     */
    private static void showInterAd(Activity activity, TTFullScreenVideoAd ttFullScreenVideoAd, final OnLoadInterListener onLoadInterListener) {
        // A null ad still ends the flow: the dialog is hidden and the caller is released instead
        // of waiting.
        if (ttFullScreenVideoAd == null) {
            LoadingUtils.getInstance().hideProgress();
            if (onLoadInterListener != null) {
                onLoadInterListener.onLoadAdSus();
            }
            return;
        }
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("InterstitialFull onAdShow");

            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("InterstitialFull onAdVideoBarClick");

            }

            // Closing ends the ad flow: hide the dialog, notify the caller, then report the eCPM
            // of the ad just shown.
            @Override
            public void onAdClose() {
                LoadingUtils.getInstance().hideProgress();
                if (onLoadInterListener != null) {
                    onLoadInterListener.onLoadAdSus();
                }
                LogUtils.d("InterstitialFull onAdClose");

                // printShowInfo reads the show eCPM from the mediation manager and passes it
                // through logEcpmInfo to AdNetApi.
                printShowInfo(ttFullScreenVideoAd);
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("InterstitialFull onSkippedVideo");
            }
        });
        // The interaction listener is set before this call so the show and close events reach it.
        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * Display with no caller callback, reached from the listener-less loaders through
     * showCachedInterAd.
     */
    private static void showInterAd(Activity activity, TTFullScreenVideoAd ttFullScreenVideoAd) {
        if (ttFullScreenVideoAd == null) {
            LoadingUtils.getInstance().hideProgress();
            return;
        }
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("InterstitialFull onAdShow");

            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("InterstitialFull onAdVideoBarClick");

            }

            @Override
            public void onAdClose() {
                LoadingUtils.getInstance().hideProgress();
                LogUtils.d("InterstitialFull onAdClose");

                printShowInfo(ttFullScreenVideoAd);
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("InterstitialFull onSkippedVideo");
            }
        });
        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * 创建AdSlot,设置广告参数：广告id（csj这边叫代码位id） 是否全屏，
     */
    public static void loadShowEnterInterAd(final Activity mActivity, final OnLoadInterListener onLoadInterListener) {
        // Unlike the one-argument overload, each early return and the load error call onLoadAdSus,
        // so the caller moves on when no ad is configured, ads are switched off, or loading fails.
        String adConfig = SPUtils.getInstance().getString("pangleAdConfig");
        if (TextUtils.isEmpty(adConfig)) {
            if (onLoadInterListener != null) {
                onLoadInterListener.onLoadAdSus();
            }
            return;

        }
        PangleAdData config = GsonUtils.fromJson(adConfig, PangleAdData.class);
        if (TextUtils.isEmpty(config.getCsjId())) {
            if (onLoadInterListener != null) {
                onLoadInterListener.onLoadAdSus();
            }
            return;

        }
        String interId = config.getInsertAdsId();
        if (TextUtils.isEmpty(interId)) {
            if (onLoadInterListener != null) {
                onLoadInterListener.onLoadAdSus();
            }
            return;
        }
        int adSwitch = config.getAdSwitch();
        if (adSwitch == 0) {
            if (onLoadInterListener != null) {
                onLoadInterListener.onLoadAdSus();
            }
            return;

        }

        LoadingUtils.getInstance().showLoadingDialog(mActivity, ("启动关键组件中，请等待几秒"));
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interId)
                // vertical
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(false)
                                .setVolume(0.7f)
                                .setBidNotify(true)
                                .build()
                )
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject(
                                "show_adn_load_error_detail", true)//Show detailed error in the callback when loading fails
                        .build()
                )
                .build();
        // Request an ad
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoadingUtils.getInstance().hideProgress();
                LogUtils.d("InterstitialFull onError code = " + code + " msg = " + message);

                // The caller is notified after the dialog is hidden, so it can continue past a
                // failed load.
                if (onLoadInterListener != null) {
                    onLoadInterListener.onLoadAdSus();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.d("InterstitialFull onFullScreenVideoLoaded");

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");
                // The listener is passed along so that onLoadAdSus fires after the ad is closed
                // rather than at load time.
                showCachedInterAdWithListener(mActivity, ttFullScreenVideoAd, onLoadInterListener);
            }
        });
    }

    /**
     * 在代码位加载广告返回缓存广告之后，展示广告
     */
    public static void showCachedInterAd(Activity activity, TTFullScreenVideoAd mTTFullScreenVideoAd) {
        // Public entry to the private showInterAd; the ad is shown over the given activity.
        showInterAd(activity, mTTFullScreenVideoAd);
    }

    /**
     * Public entry that keeps the caller's listener attached to the shown ad.
     */
    public static void showCachedInterAdWithListener(Activity activity, TTFullScreenVideoAd mTTFullScreenVideoAd, final OnLoadInterListener onLoadInterListener) {
        showInterAd(activity, mTTFullScreenVideoAd, onLoadInterListener);
    }

    /**
     * 进入时加载全屏横向插屏
     */
    public static void loadShowHorEnterInterAd(final Activity mActivity) {
        // Runs the same checks and flow as the vertical one-argument loader; only the orientation
        // on the slot differs, and no caller is notified.
        String adConfig = SPUtils.getInstance().getString("pangleAdConfig");
        if (TextUtils.isEmpty(adConfig)) {
            return;

        }
        PangleAdData config = GsonUtils.fromJson(adConfig, PangleAdData.class);
        if (TextUtils.isEmpty(config.getCsjId())) {
            return;

        }
        String interId = config.getInsertAdsId();
        if (TextUtils.isEmpty(interId)) {
            return;
        }
        int adSwitch = config.getAdSwitch();
        if (adSwitch == 0) {
            return;

        }

        LoadingUtils.getInstance().showLoadingDialog(mActivity, ("启动关键组件中，请等待几秒"));
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        // Orientation 2 is requested here, against 1 in the vertical loaders; the mediation
        // options are the same as theirs.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interId)
                // horizontal
                .setOrientation(2)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(false)
                                .setVolume(0.7f)
                                .setBidNotify(true)
                                .build()
                )
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject(
                                "show_adn_load_error_detail", true)//Show detailed error in the callback when loading fails
                        .build()
                )
                .build();
        // Request an ad
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoadingUtils.getInstance().hideProgress();
                LogUtils.d("InterstitialFull onError code = " + code + " msg = " + message);

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.d("InterstitialFull onFullScreenVideoLoaded");

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.d("InterstitialFull onFullScreenVideoCached");
                showCachedInterAd(mActivity, ttFullScreenVideoAd);
            }
        });
    }

    /**
     * Builds one multi-line debug log from the eCPM record and then passes the eCPM on; ecpmInfo
     * must be non-null, which printShowInfo checks before calling.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo ecpmInfo) {
        LogUtils.d("EcpmInfo: " + "\n"
                + "SdkName: " + ecpmInfo.getSdkName() + ",\n"
                + "CustomSdkName: " + ecpmInfo.getCustomSdkName() + ",\n"
                + "SlotId: " + ecpmInfo.getSlotId() + ",\n"
                + "Ecpm: " + ecpmInfo.getEcpm() + ",\n"
                + "ReqBiddingType: " + ecpmInfo.getReqBiddingType() + ",\n"
                + "ErrorMsg: " + ecpmInfo.getErrorMsg() + ",\n"
                + "RequestId: " + ecpmInfo.getRequestId() + ",\n"
                + "RitType: " + ecpmInfo.getRitType() + ",\n"
                + "AbTestId: " + ecpmInfo.getAbTestId() + ",\n"
                + "ScenarioId: " + ecpmInfo.getScenarioId() + ",\n"
                + "SegmentId: " + ecpmInfo.getSegmentId() + ",\n"
                + "Channel: " + ecpmInfo.getChannel() + ",\n"
                + "SubChannel: " + ecpmInfo.getSubChannel() + ",\n"
                + "customData: " + ecpmInfo.getCustomData());
        String ecpm = ecpmInfo.getEcpm();
        // TextUtils.isEmpty covers both null and "", so upUserAd gets "0.00" rather than an empty
        // value.
        if (TextUtils.isEmpty(ecpm)) {
            ecpm = "0.00";
        }
        AdNetApi.upUserAd(ecpm);
    }

    /**
     * Returns without reporting when the ad, its mediation manager or its show eCPM is null.
     */
    public static void printShowInfo(TTFullScreenVideoAd mttFullVideoAd) {
        if (mttFullVideoAd == null) return;
        MediationBaseManager manager = mttFullVideoAd.getMediationManager();
        if (manager != null) {
            // This runs from onAdClose, so the eCPM read here belongs to an ad that has already
            // been shown.
            MediationAdEcpmInfo info = manager.getShowEcpm();
            if (info != null) {
                logEcpmInfo(info);
            }
        }

    }
}
