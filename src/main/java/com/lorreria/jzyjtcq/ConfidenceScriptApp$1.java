/*
 * Relaunches the start screen when the whole app comes back to the foreground, driven by the
 * process-wide lifecycle it is attached to. It reads lastStoppedActivity, which the application
 * sets on each activity stop. If that activity is neither the start screen nor the float-window
 * screen, it stores an appHotStart flag and starts AppStartActivity from it. Backgrounding is only
 * logged.
 */
package com.lorreria.jzyjtcq;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lorreria.jzyjtcq.ui.activity.cue.FloatWindowActivity;
import com.lorreria.jzyjtcq.ui.activity.start.AppStartActivity;

class ConfidenceScriptApp$1 implements LifecycleObserver {
    public final ConfidenceScriptApp app;

    public ConfidenceScriptApp$1(ConfidenceScriptApp app) {
        this.app = app;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        LogUtils.a("ProcessLifecycleOwner--ON_START--not-->" + (this.app.lastStoppedActivity != null));
        // Null here means no stopped activity is still alive, for example on first launch, so
        // nothing is relaunched.
        if (this.app.lastStoppedActivity != null) {
            LogUtils.a("ProcessLifecycleOwner--onAppForegrounded---stopActivity-->" + this.app.lastStoppedActivity);
            // Returning to either of these screens leaves the user where they were, with no
            // hot-start flag written.
            if (this.app.lastStoppedActivity instanceof AppStartActivity || this.app.lastStoppedActivity instanceof FloatWindowActivity)
                return;
            SPUtils.getInstance("").put("appHotStart", true);
            Intent intent = new Intent(this.app.lastStoppedActivity, AppStartActivity.class);
            // The start screen is launched with the new-task flag from the last stopped activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.app.lastStoppedActivity.startActivity(intent);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        LogUtils.a("ProcessLifecycleOwner--ON_STOP---->");
    }
}
