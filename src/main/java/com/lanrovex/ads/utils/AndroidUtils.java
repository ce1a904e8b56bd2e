/*
 * Gives back one id for the process, kept in a static cache: the looked-up value if there is one,
 * otherwise a random UUID.
 */
package com.lanrovex.ads.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class AndroidUtils {

    private static String androidIdCache = "";

    /**
     * 获取android id，取不到时使用随机UUID
     */
    public static String getAndroidId(Context context) {
        // The lookup runs only while the cache is empty; once the cache holds a non-empty value,
        // later calls reuse it.
        if (androidIdCache.isEmpty()) {
            androidIdCache = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null or empty lookup result is replaced by a random UUID, which is then cached, so
        // every later call returns that same UUID.
        if (TextUtils.isEmpty(androidIdCache)) {
            androidIdCache = UUID.randomUUID().toString();
        }
        return androidIdCache;
    }


}
