/*
 * Main screen of the app: four tabs of fragments beneath an avatar button and a VIP button, each
 * button opening its own activity. onHide builds the tab data and may request a full screen video
 * ad for the first tab, and onRelease then attaches the click handlers that onViewClick
 * dispatches. Touch events are copied to the scale detectors of registered TutorialsListener
 * objects before normal dispatch. The back key sends the app to the home screen only when it is
 * pressed twice within three seconds.
 */
package com.lorreria.jzyjtcq.ui.activity;

import app.callback.ScrollDelegate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanrovex.ads.bean.PangleAdData;
import com.lanrovex.ads.utils.LoadingUtils;
import com.lanrovex.ads.utils.ads.CacheTabInterUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.TabEntity;
import com.lorreria.jzyjtcq.ui.activity.set.AppVipActivity;
import com.lorreria.jzyjtcq.ui.activity.set.PersonActivity;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;
import com.lorreria.jzyjtcq.ui.fragment.FolderFragment;
import com.lorreria.jzyjtcq.ui.fragment.FoundFragment;
import com.lorreria.jzyjtcq.ui.fragment.ScriptFragment;
import com.lorreria.jzyjtcq.ui.fragment.TutorialsFragment;

import java.util.ArrayList;

import app.ui.listeners.TutorialsListener;

import ads.FullScreenAdLoadListener;

import avatar.AvatarResIdMapper;

import util.ColorUtils;

public class AppMainActivity extends BaseActivity {
    /**
     * Used for both the cached ad lookup and the startup ad request, so both refer to the first
     * tab.
     */
    public static final int defaultTabIndex = 0;

    public ImageView avatarView;
    public ImageView vipView;

    public CommonTabLayout tabLayout;
    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    public long lastBackPressTime;

    /**
     * Only released in onDestroy, and only when it and its mediation manager are non-null.
     */
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Raw list read as TutorialsListener in dispatchTouchEvent, so anything else added here fails
     * with a ClassCastException on the next touch.
     */
    public final ArrayList touchHandlers = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.app_main_layout;
    }

    @Override
    public void onHide() {
        ColorUtils.setWindowColor(getWindow(), R.color.white);
        avatarView = findViewById(R.id.profileImage);
        vipView = findViewById(R.id.vipImage);

        // 设置用户头像
        avatarView.setImageResource(AvatarResIdMapper.getResId(SPUtils.getInstance("").getInt("userAvatarPos")));

        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        ArrayList<Fragment> mFragments = new ArrayList<>();

        // Titles, both icon arrays and mFragments are parallel: index i of each describes the same
        // tab, in the order found, script, folder, tutorial.
        String[] mTitles = {getString(R.string.find), getString(R.string.script),
                getString(R.string.tools), getString(R.string.study)};
        int[] mIconSelectIds = {
                R.drawable.tabbar_icon_found_pre, R.drawable.tabbar_icon_script_pre,
                R.drawable.tabbar_icon_floder_pre, R.drawable.tabbar_icon_tutorial_pre};
        int[] mIconUnselectIds = {
                R.drawable.tabbar_icon_found_nor, R.drawable.tabbar_icon_script_nor,
                R.drawable.tabbar_icon_floder_nor, R.drawable.tabbar_icon_tutorial_nor};

        // 发现
        FoundFragment foundFragment = new FoundFragment();
        Bundle foundBundle = new Bundle();
        foundFragment.setArguments(foundBundle);
        mFragments.add(foundFragment);

        // 脚本
        ScriptFragment scriptFragment = new ScriptFragment();
        Bundle scriptBundle = new Bundle();
        scriptFragment.setArguments(scriptBundle);
        mFragments.add(scriptFragment);

        // 文件夹
        FolderFragment folderFragment = new FolderFragment();
        Bundle folderBundle = new Bundle();
        folderFragment.setArguments(folderBundle);
        mFragments.add(folderFragment);

        // 教程
        TutorialsFragment tutorialsFragment = new TutorialsFragment();
        Bundle tutorialsBundle = new Bundle();
        tutorialsFragment.setArguments(tutorialsBundle);
        mFragments.add(tutorialsFragment);

        // Bounded by the title count, so each icon array needs at least as many entries as there
        // are titles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(
                    mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));

        }
        // 所有页面先添加并隐藏，再显示第一个页面
        tabLayout.setTabData(mTabEntities, this, R.id.flContent, mFragments);
        tabLayout.setOnTabSelectListener(new ScrollDelegate(this, 6));
        // A missing key or a null value counts as false here.
        boolean tabAdBl = Boolean.TRUE.equals(CacheTabInterUtils.getCacheTabMap().get(defaultTabIndex));
        LogUtils.a("isTabAdBl--->" + tabAdBl);
        boolean appStartBl = SPUtils.getInstance("").getBoolean("appStartBl", false);
        // With appStartBl true and no TRUE cached for tab 0, the ad is requested; any other
        // combination skips it.
        if (appStartBl && !tabAdBl) {
            loadInsertAd(defaultTabIndex);
        }
    }

    @Override
    public void onRelease() {
        // Depends on onHide having assigned both views first, otherwise this throws.
        avatarView.setOnClickListener(this);
        vipView.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered detector sees each event before super dispatches it, so pinch gestures
        // are tracked even when a child view consumes the touch.
        for (TutorialsListener tutorialsListener : (ArrayList<TutorialsListener>) this.touchHandlers) {
            tutorialsListener.fragment.scaleDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns without doing anything when the stored config is empty, has no CSJ id or insert ad
     * id, or has its switch set to 0; otherwise it shows a loading dialog and starts the load.
     */
    public void loadInsertAd(int position) {
        String jsondata = SPUtils.getInstance().getString("pangleAdConfig");
        if (TextUtils.isEmpty(jsondata)) {
            return;
        }
        PangleAdData adDataM = GsonUtils.fromJson(jsondata, PangleAdData.class);
        if (TextUtils.isEmpty(adDataM.getCsjId())) {
            return;
        }
        String adId = adDataM.getInsertAdsId();
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (adDataM.getAdSwitch() == 0) {
            return;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Reached only after all four checks pass, so a skipped ad never shows the dialog.
        LoadingUtils.getInstance().showLoadingDialog(this, "启动关键组件中，请等待几秒");
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("show_adn_load_error_detail", Boolean.TRUE)
                        .build()).build();
        // The tab position is passed to the listener along with this activity.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new FullScreenAdLoadListener(this, position));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTFullScreenVideoAd adFullScreenVideo = this.fullScreenAd;
        if (!(adFullScreenVideo == null || adFullScreenVideo.getMediationManager() == null)) {
            this.fullScreenAd.getMediationManager().destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and records the time; a press at 12000
            // ms is 2000 ms later and goes home, while a press at 14000 ms is 4000 ms later and
            // shows the toast again.
            if (System.currentTimeMillis() - this.lastBackPressTime > 3000) {
                ToastUtils.showShort(getString(R.string.quit_by_press_again_app));
                this.lastBackPressTime = System.currentTimeMillis();
            } else {
                // 退出到桌面
                Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                mainIntent.addCategory(Intent.CATEGORY_HOME);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            }
        }
        // Returns false for every key without calling super, and the activity is never finished
        // here; the second press only brings up the home screen.
        return false;
    }

    @Override
    public void onViewClick(View v) {
        // The base handler runs first, then the two header images are dispatched by their view id.
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.profileImage) {
            Intent intent = new Intent(AppMainActivity.this
                    , PersonActivity.class);
            startActivity(intent);
        } else if (id == R.id.vipImage) {
            Intent intent = new Intent(AppMainActivity.this
                    , AppVipActivity.class);
            startActivity(intent);
        }
    }
}
