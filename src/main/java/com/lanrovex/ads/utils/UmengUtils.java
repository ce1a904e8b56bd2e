/*
 * Wraps Umeng analytics. A one-time init sets SDK logging from a flag and runs the SDK setup on a
 * new thread with the given app key and the channel name from the manifest. The other methods
 * forward page, lifecycle and event calls to MobclickAgent. Page collection is set to manual mode,
 * so screens must call onPageStart and onPageEnd themselves.
 */
package com.lanrovex.ads.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.lanrovex.ads.utils.ads.OaidHelperUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {

    private static boolean isInited = false;
    private static final String TAG = "UmengUtils";

    /**
     * 初始化Umeng统计
     **/
    public static void init(Context context,boolean isDebugBl, String umengKey) {
        // isInited is set before the setup thread runs, so repeat calls return at once, even while
        // that setup is still running.
        if (isInited) {
            return;
        }
        isInited = true;
        UMConfigure.setLogEnabled(isDebugBl);
        new Thread(() -> setupCommon(context, umengKey)).start();
    }


    public static void onEvent(Context context, String event, String delayed) {
        MobclickAgent.onEvent(context, event);
    }

    public static void onEventAndDot(String event, String delayed) {
    }

    public static void onEventJustUmeng(String event, String delayed) {

    }

    public static void onEventObject(Context context, String event, String delayed) {
        Map<String, Object> map = new HashMap<>();
        // The time is in whole seconds, e.g. 12345678 ms becomes 12345.
        long time = (System.currentTimeMillis() / 1000);
        map.put("upTimeLong", time);
        // The event is recorded twice: once with the upTimeLong attribute map and once without it.
        MobclickAgent.onEventObject(context, event, map);
        MobclickAgent.onEvent(context, event);
    }


    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void preInit(Context context) {

    }

    private static void setupCommon(Context context, String umengKey) {
        LogUtils.d("umeng_appkey--->" + umengKey);
        // The channel comes from the channel_name manifest meta-data and is empty when that entry
        // is absent.
        UMConfigure.init(context, umengKey, OaidHelperUtils.getChannelName(context), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setProcessEvent(true);
        //手动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

    }


}
