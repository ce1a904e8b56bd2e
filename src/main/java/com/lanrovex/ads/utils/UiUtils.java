/*
 * Wraps a handler on the main looper, created when the class loads, plus two thin view helpers.
 */
package com.lanrovex.ads.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

/**
 * Main-thread and view helpers for the ad code.
 */
public class UiUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread, after whatever is already queued there.
     */
    public static void post(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    /**
     * The result takes whatever type the caller assigns it to, so a mismatch throws
     * ClassCastException at the call site.
     */
    public static <T extends View> T findViewById(Window window, int id) {
        return window.findViewById(id);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
