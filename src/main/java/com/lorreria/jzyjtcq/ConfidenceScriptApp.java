/*
 * Sets up the process once in onCreate. It builds the DbManager singleton's DAO session over the
 * ConfidenceScriptDb.db file, turns logging off and loads a native library. It then registers
 * itself for activity callbacks, adds ConfidenceScriptApp$1 as the process lifecycle observer, and
 * pre-initialises UMeng only when an id is stored. Of the activity callbacks, only stop and
 * destroy do anything: they keep lastStoppedActivity, which the observer reads when the app
 * returns to the foreground.
 */
package com.lorreria.jzyjtcq;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanrovex.ads.utils.ads.OaidHelperUtils;
import com.umeng.commonsdk.UMConfigure;
import com.lorreria.jzyjtcq.bean.dao.gen.DaoMaster;

import database.DbManager;

public class ConfidenceScriptApp
        extends Application
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Overwritten on every activity stop and cleared when that activity is destroyed. It is null
     * until the first stop and while no stopped activity is alive.
     */
    public Activity lastStoppedActivity;

    @Override
    public final void onCreate() {
        super.onCreate();
        // 初始化数据库会话单例
        if (DbManager.instance == null) {
            // The lock is taken only when the instance is missing, so later onCreate calls skip
            // it.
            synchronized (DbManager.class) {
                if (DbManager.instance == null) {
                    DbManager manager = new DbManager();
                    if (DbManager.instance == null) {
                        // getWritableDatabase creates or opens the file, so a failure to open the
                        // database throws out of onCreate before any listener is registered.
                        SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(this, "ConfidenceScriptDb.db");
                        manager.daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
                    }
                    // The instance is published only after its daoSession is set, so callers never
                    // see a manager without a session.
                    DbManager.instance = manager;
                }
            }
        }
        // 关闭log
        LogUtils.getConfig().setLogSwitch(false);

        // A missing library throws UnsatisfiedLinkError here, and the lifecycle listeners below
        // are then never registered.
        System.loadLibrary("msaoaidsec");

        // activity前后台监听
        registerActivityLifecycleCallbacks(this);
        // app进出后台监听
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ConfidenceScriptApp$1(this));

        String str = SPUtils.getInstance("").getString("umengId");
        // TextUtils.isEmpty treats both null and "" as empty, so preInit runs only for a stored,
        // non-empty id.
        if (!TextUtils.isEmpty(str)) {
            UMConfigure.preInit(this, str, OaidHelperUtils.getChannelName(this.getApplicationContext()));
        }
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        LogUtils.a("onActivityStopped--activity--->" + activity);
        // Each stop overwrites the field, so when the app goes to the background it holds the last
        // activity that stopped.
        this.lastStoppedActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        // The field is cleared only when that same activity instance is destroyed. Destroying any
        // other activity keeps the current reference.
        if (this.lastStoppedActivity == activity) {
            this.lastStoppedActivity = null;
        }
    }
}
