/*
 * Reads identifiers and the app channel. getOAID prefers the stored appOaid value and falls back
 * to the stored androidId. getChannelName reads channel_name from the app's manifest meta-data,
 * and getChannelId lowercases that name and maps it to a numeric string code.
 */
package com.lanrovex.ads.utils.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SPUtils;

public class OaidHelperUtils {


    public static String getOAID() {
        String oaid = SPUtils.getInstance().getString(AdConstants.appOaid);
        // Both lookups give an empty string when unset, so the result can still be empty.
        if(TextUtils.isEmpty(oaid)){
            oaid= SPUtils.getInstance().getString(AdConstants.androidId);
        }

        LogUtils.d("appOaid---->"+oaid);
        return oaid;
    }
    public static String getChannelId() {
        return getChannelId(getChannelName(Utils.getApp().getApplicationContext()).toLowerCase());
    }
    @NonNull
    private static String getChannelId(String channelName) {
        String channelId = "";
        // The checks run in order and use contains, so the first match wins. E.g. "Oppo_Store"
        // lowercases to "oppo_store" and gives "1"; a name that matches none gives an empty
        // string.
        if (channelName.contains("oppo")) {
            channelId = "1";
        } else if (channelName.contains("vivo")) {
            channelId = "2";
        } else if (channelName.contains("xiaomi")) {
            channelId = "3";
        } else if (channelName.contains("rongyao")) {
            channelId = "4";
        } else if (channelName.contains("huawei") || channelName.contains("hw")) {
            channelId = "5";
        }
        return channelId;
    }

    /**
     * 获取渠道名
     */
    public static String getChannelName(Context context) {
        String channelName = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                channelName = applicationInfo.metaData.getString("channel_name", "");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return channelName;
    }
}
