/*
 * Runs the start screen. On a first launch it stores a random avatar index, hides the animation
 * and opens the privacy dialog for a result. On later launches, or after the dialog returns the
 * agree code, initDeviceIds collects device identifiers and then requests the ad config through a
 * SplashConfigCallback that holds this activity. loadSplashAd reads the public fields adNative and
 * adCodeId and hands the activity to a SplashLoadListener, falling back to goToMainActivity when
 * adNative is null. goToMainActivity clears the first-run flag, so the dialog is skipped from then
 * on, and onDestroy releases the splash ad's mediation manager.
 */
package com.lorreria.jzyjtcq.ui.activity.start;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanrovex.ads.net.AdNetApi;
import com.lanrovex.ads.utils.AdDialogUtils;
import com.lanrovex.ads.utils.AndroidUtils;
import com.lanrovex.ads.utils.ads.CacheTabInterUtils;
import com.umeng.commonsdk.UMConfigure;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.activity.AppMainActivity;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import java.util.Random;

import oaid.DeviceIdHelper;
import app.ui.delegate.SwitchableDelegate;
import app.ad.splash.SplashConfigCallback;
import app.ad.splash.SplashLoadListener;

public class AppStartActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Ties the dialog result back to onActivityResult, where the dialog answers 777 for agree and
     * 888 for refuse.
     */
    public final int privacyRequestCode = 999;
    public FrameLayout splashContainer;
    public String adCodeId;
    public TTAdNative adNative;
    public CSJSplashAd splashAd;
    public int retryCount = 0;
    public LottieAnimationView lottieView;

    @Override
    public final void onRelease() {
    }

    /**
     * All screen setup happens here: bar styling, view lookups, then the first-run branch.
     */
    @Override
    public final void onHide() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        immersionBar.init();
        splashContainer = findViewById(R.id.splash_container);
        lottieView = findViewById(R.id.lottie);
        // Both of these steps run on every start, before the first-run check.
        SPUtils.getInstance("").put("appStartBl", true);
        CacheTabInterUtils.getCacheTabMap().clear();
        // The flag defaults to true when it was never stored, so a fresh install takes the dialog
        // path; only goToMainActivity writes false.
        boolean isFirstEnter = SPUtils.getInstance("").getBoolean("IS_FIRST_IN", true);
        LogUtils.d("isFirstEnter---->" + isFirstEnter);
        if (isFirstEnter) {
            //随机生成一个头像
            int pos = new Random().nextInt(9);
            SPUtils.getInstance("").put("userAvatarPos", pos);
            // The animation stays hidden while the dialog is up; onActivityResult shows it again
            // on agree.
            lottieView.setVisibility(View.GONE);
            startActivityForResult(new Intent(this, PrivacyPolicyDialogAct.class), privacyRequestCode);
        } else {
            initDeviceIds();
        }

    }

    @Override
    public final int getLayoutId() {
        return R.layout.act_start;
    }


    public final void initDeviceIds() {
        String androidId = AndroidUtils.getAndroidId(this);
        SPUtils.getInstance("").put("androidId", androidId);
        // The helper is both the InitSdk listener and the holder of isCertInit and the timing
        // fields; its callback here only logs the identifiers.
        DeviceIdHelper listener = new DeviceIdHelper(deviceIds -> LogUtils.d("onDeviceIds: " + deviceIds));
        DeviceIdHelper.startTime = System.nanoTime();

        //step 1: 初始化证书
        if (!listener.isCertInit) {
            // Errors rather than Exceptions are caught, so a failing SDK call cannot stop startup;
            // a failed cert init is only logged and the flow goes on.
            try {
                DeviceIdHelper.startTime = System.nanoTime();
                String certStr = DeviceIdHelper.loadCert(this);
                LogUtils.d("certStr--->" + certStr);
                listener.isCertInit = MdidSdkHelper.InitCert(this, certStr);
            } catch (Error error) {
                error.printStackTrace();
            }
            if (!listener.isCertInit) {
                LogUtils.d("getDeviceIds: cert init failed");
            }
        }
        //step 2 设置全局超时
        try {
            // 5 * 1000 = 5000 ms.
            MdidSdkHelper.setGlobalTimeout(5 * 1000);
        } catch (Error error) {
            error.printStackTrace();
        }
        //step 2：获取oaid方式一：
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(this, true, true, true, true, listener);
        } catch (Error error) {
            error.printStackTrace();
        } finally {
            LogUtils.d("Time Consume:" + (DeviceIdHelper.endTime - DeviceIdHelper.startTime));
        }
        IdSupplierImpl idSupplier = new IdSupplierImpl();
        // Each failure code below passes an empty IdSupplierImpl to onSupport, so the listener is
        // still called; the async code waits for the SDK's own callback and the sync-ok code needs
        // nothing more.
        if (errCode == 1008614) {
            LogUtils.d("result delay (async)");
        } else if (errCode == 1008612) {
            LogUtils.d("device not supported");
            listener.onSupport(idSupplier);
        } else if (errCode == 1008613) {
            LogUtils.d("failed to load config file");
            listener.onSupport(idSupplier);
        } else if (errCode == 1008611) {
            LogUtils.d("manufacturer not supported");
            listener.onSupport(idSupplier);
        } else if (errCode == 1008615) {
            LogUtils.d("sdk call error");
            listener.onSupport(idSupplier);
        } else if (errCode == 1008616) {
            LogUtils.d("cert not init or check not pass");
            listener.onSupport(idSupplier);
        } else if (errCode == 1008610) {
            LogUtils.d("result ok (sync)");
            // 同步方法，成功
        } else {
            LogUtils.d("getDeviceIds: unknown code: " + errCode);
        }
        //step 2：获取oaid方式二：
        UMConfigure.getOaid(this, oaid -> LogUtils.d("oaid: " + oaid));

        lottieView.setVisibility(View.VISIBLE);
        // Startup continues from the config callback, which holds this activity.
        AdNetApi.getAdConfig(new SplashConfigCallback(this));
    }

    /**
     * Static, taking the activity explicitly; retryCode is passed through unchanged to the ad SDK.
     */
    public static void loadSplashAd(AppStartActivity activity, int retryCode) {
        // Without an ad loader the splash ad is skipped and the user goes straight to the main
        // screen.
        if (activity.adNative == null) {
            LogUtils.d("goToMainActivity---null-》");
            activity.goToMainActivity();
            return;
        }
        LogUtils.d("openAdsId---->" + activity.adCodeId);
        // Requests a full-screen image size and asks mediation for detailed ad-network load
        // errors.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(activity.adCodeId)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .setMediationAdSlot(new MediationAdSlot
                        .Builder()
                        .setExtraObject("show_adn_load_error_detail", true)
                        .build())
                .build();
        activity.adNative.loadSplashAd(adSlot, new SplashLoadListener(activity), retryCode);
    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * 跳转到主页面
     */
    public final void goToMainActivity() {
        Intent intent = new Intent(this, AppMainActivity.class);
        startActivity(intent);
        //非首次进入去掉限制
        SPUtils.getInstance("").put("IS_FIRST_IN", false);
        // Finishing removes the start screen from the back stack.
        finish();
    }

    /**
     * 获取eCPM
     */
    public final void reportEcpm() {
        // No-op until a splash ad has been stored.
        if (splashAd == null) {
            return;
        }
        MediationBaseManager mediationManager = splashAd.getMediationManager();
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                LogUtils.d("EcpmInfo: " + "\n"
                        + "SdkName: " + showEcpm.getSdkName() + ",\n"
                        + "CustomSdkName: " + showEcpm.getCustomSdkName() + ",\n"
                        + "SlotId: " + showEcpm.getSlotId() + ",\n"
                        + "Ecpm: " + showEcpm.getEcpm() + ",\n"
                        + "ReqBiddingType: " + showEcpm.getReqBiddingType() + ",\n"
                        + "ErrorMsg: " + showEcpm.getErrorMsg() + ",\n"
                        + "RequestId: " + showEcpm.getRequestId() + ",\n"
                        + "RitType: " + showEcpm.getRitType() + ",\n"
                        + "AbTestId: " + showEcpm.getAbTestId() + ",\n"
                        + "ScenarioId: " + showEcpm.getScenarioId() + ",\n"
                        + "SegmentId: " + showEcpm.getSegmentId() + ",\n"
                        + "Channel: " + showEcpm.getChannel() + ",\n"
                        + "SubChannel: " + showEcpm.getSubChannel() + ",\n"
                        + "customData: " + showEcpm.getCustomData());

                //用于请求接口，上报广告显示的
                String ecpm = showEcpm.getEcpm();
                // An empty or null eCPM is reported as "0.00"; for example "" uploads "0.00",
                // while "12.5" uploads unchanged.
                ecpm = TextUtils.isEmpty(ecpm) ? "0.00" : ecpm;
                AdNetApi.upUserAd(ecpm);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code does nothing, leaving the start screen waiting.
        if (requestCode == privacyRequestCode && resultCode == 777) {
            //同意了
            lottieView.setVisibility(View.VISIBLE);
            initDeviceIds();
        } else if (requestCode == privacyRequestCode && resultCode == 888) {
            //拒绝了
            // Refusing re-opens the same dialog from the allow-dialog callback, so the flow
            // repeats until the user agrees.
            AdDialogUtils.showAllowDialog(this, new SwitchableDelegate(this, 2));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the mediation manager is released; a null ad or manager is skipped.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }
}
