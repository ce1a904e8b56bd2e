// Stand-in for the Umeng analytics SDK: plain, sends nothing (no network).
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {
    public enum PageMode {
        LEGACY_MANUAL
    }

    /**
     * Events are dropped here; the real agent records them for reporting.
     */
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
