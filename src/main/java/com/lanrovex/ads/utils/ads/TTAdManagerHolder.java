/*
 * Initialises and starts TTAdSdk from the stored "pangleAdConfig" JSON. init runs the SDK
 * initialisation once, and only when a config with an app id exists. start runs only after that
 * and only once; two static flags record each step, and a failed start clears its flag so a later
 * call tries again. The init config uses the stored app id and mediation mode, plus a custom
 * controller whose alist result follows the stored ad switch while its privacy and device answers
 * keep the SDK defaults.
 */
package com.lanrovex.ads.utils.ads;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.lanrovex.ads.ResourceIds;
import com.lanrovex.ads.bean.PangleAdData;
import com.blankj.utilcode.util.GsonUtils;

public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";

    /**
     * Set only after TTAdSdk.init has been called, and start checks it before doing anything.
     */
    private static boolean sInit;
    /**
     * Set as soon as start is requested, before the callback arrives, so repeat calls are ignored;
     * the fail callback clears it again.
     */
    private static boolean sStart;

    /**
     * Called from the start failure callback so that the next start attempt is not blocked.
     */
    public static void resetStarted() {
        sStart = false;
    }

    private static TTAdConfig buildConfig(Context context) {
        // Reads the preference again; doInit has already checked that it is present and has an app
        // id before calling here.
        PangleAdData config = GsonUtils.fromJson(SPUtils.getInstance().getString("pangleAdConfig"), PangleAdData.class);
        return new TTAdConfig.Builder()
            .appId(config.getCsjId())
            .appName(context.getString(ResourceIds.string.app_name))
            // 是否开启debug模式
            .debug(false)
            // 是否允许sdk展示通知栏提示
            .allowShowNotify(true)
            // 是否使用中介模式
            .useMediation(true)
            .customController(getTTCustomController())
            .build();
    }

    private static TTCustomController getTTCustomController() {
        return new TTCustomController() {
            // The privacy config overrides only return the superclass values, which leaves the SDK
            // defaults in place.
            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean alist() {
                // Follows the ad switch of the stored config
                PangleAdData config = GsonUtils.fromJson(SPUtils.getInstance().getString("pangleAdConfig"),
                        PangleAdData.class);
                // The config is parsed afresh on each call, so the switch used is the one stored
                // now rather than the one stored at init.
                return config.getAdSwitch() != 0;
            }

            // This override and the ones below return the base controller's answers unchanged.
            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }
        };
    }

    /**
     * Returns without setting sInit when there is no config or no app id, so a later init call,
     * after the config has been saved, can still initialise.
     */
    private static void doInit(Context context) {
        if (sInit) {
            return;
        }
        String adConfig = SPUtils.getInstance().getString("pangleAdConfig");
        if (TextUtils.isEmpty(adConfig)) {
            return;

        }
        if (TextUtils.isEmpty(GsonUtils.fromJson(adConfig, PangleAdData.class).getCsjId())) {
            return;

        }
        TTAdSdk.init(context, buildConfig(context));
        // Set only after init returns, so if init throws, a later call tries again.
        sInit = true;
    }

    /**
     * Returns the SDK manager directly without checking sInit.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void  init(Context context) {
        doInit(context);
    }

    public static void start(Context context) {
        // Calling start before init has succeeded does nothing and leaves sStart unset, so calling
        // start again after init still works.
        if (!sInit) {
            return;
        }
        if (sStart) {
            return;
        }
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // Logs whether the SDK reports itself ready once start succeeds.
                LogUtils.d(("success: ") + TTAdSdk.isSdkReady());
            }

            @Override
            public void fail(int code, String msg) {
                TTAdManagerHolder.resetStarted();
                LogUtils.d(("fail:  code = ") + code + (" msg = ") + msg);
            }
        });
        sStart = true;
    }
}
