/*
 * Shows the personal settings page: a short device-based ID, a saved avatar, the cache size, and
 * entries that open the VIP, web, feedback and tutorial screens or clear the cache. onHide fills
 * the views and starts the ads, onRelease makes the entries send clicks here, and onViewClick maps
 * each view id to its action.
 */
package com.lorreria.jzyjtcq.ui.activity.set;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import avatar.AvatarResIdMapper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import helper.FileHelper;

import util.ColorUtils;

public class PersonActivity extends BaseActivity {

  public FrameLayout backContainer, adContainer;
  public ImageView vipIcon, avatarImage;
  public TextView userIdText, cacheSizeText;
  public LinearLayout privacyItem, agreementItem, clearCacheItem, feedbackItem, tutorialItem;
  public TTNativeExpressAd mTTAd;

  @Override public final int getLayoutId() {
    return R.layout.person_activity;
  }

  @Override public final void onHide() {
    PangleAdUtils.loadShowEnterInterAd(this);
    ColorUtils.setStatusBarColor(getWindow(), R.color.tab_no_color);
    backContainer = findViewById(R.id.title_toolbar_back_container);
    avatarImage = findViewById(R.id.act_person_user_avatar_iv);
    TextView userId = findViewById(R.id.act_person_user_id_tv);
    vipIcon = findViewById(R.id.act_person_vip_iv);
    LinearLayout vipContainer = findViewById(R.id.act_person_user_vip_fl);
    ImageView vipTag = findViewById(R.id.act_person_not_vip_iv);
    userIdText = findViewById(R.id.person_logout_tv);
    privacyItem = findViewById(R.id.person_privacy_tv);
    agreementItem = findViewById(R.id.person_user_tv);
    feedbackItem = findViewById(R.id.person_about_tv);
    tutorialItem = findViewById(R.id.person_tutor_tv);
    clearCacheItem = findViewById(R.id.person_clear_cache);
    cacheSizeText = findViewById(R.id.person_clear_tv);
    String deviceId = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    // A null ID and one fixed ID value both become empty, so the label then shows just ID:.
    if ("9774d56d682e549c".equals(deviceId) || deviceId == null) {
      deviceId = "";
    }
    // Only the last 8 characters of the Android ID are shown
    int length = deviceId.length();
    // For example a 16-character ID 0123456789abcdef becomes 89abcdef, while IDs of 8 characters
    // or fewer are shown whole.
    if (length > 8) {
      deviceId = deviceId.substring(length - 8, length);
    }
    userId.setText("ID:" + deviceId);
    // The avatar index saved under userAvatarPos is mapped to a drawable id by AvatarResIdMapper.
    avatarImage.setImageResource(AvatarResIdMapper.getResId(SPUtils.getInstance("").getInt("userAvatarPos")));
    cacheSizeText.setText(FileHelper.getCacheSize(this));
    adContainer = findViewById(R.id.act_person_ad_fl);
    // The callback keeps the loaded banner in mTTAd, which is the field onDestroy later destroys.
    BannerLoadUtils.showBannerAd(this, adContainer, ad -> mTTAd = ad);
  }

  @Override public final void onRelease() {
    // Every listener here relies on fields set in onHide, which must run first.
    backContainer.setOnClickListener(this);
    vipIcon.setOnClickListener(this);
    userIdText.setOnClickListener(this);
    avatarImage.setOnClickListener(this);
    privacyItem.setOnClickListener(this);
    feedbackItem.setOnClickListener(this);
    agreementItem.setOnClickListener(this);
    tutorialItem.setOnClickListener(this);
    clearCacheItem.setOnClickListener(this);
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    adContainer.removeAllViews();
    if (null != mTTAd) {
      mTTAd.destroy();
    }
  }

  @Override public void onViewClick(View v) {
    // Base click handling runs first, then the id checks below.
    super.onViewClick(v);
    int viewId = v.getId();

    if (viewId == R.id.title_toolbar_back_container) {
      finish();
    }
    else if (viewId == R.id.act_person_user_avatar_iv) {

    }
    else if (viewId == R.id.act_person_vip_iv) {
      startActivity(new Intent(this, AppVipActivity.class));
    }
    else if (viewId == R.id.person_privacy_tv) {
      // The privacy and user agreement pages open in AppWebActivity, which loads the passed URL.
      AppWebActivity.start(this, "https://www.company.example/tcq/privacy.html");
    }
    else if (viewId == R.id.person_user_tv) {
      AppWebActivity.start(this, "https://www.company.example/tcq/user.html");
    }
    else if (viewId == R.id.person_about_tv) {
      startActivity(new Intent(this, FeedbackActivity.class));
    }
    else if (viewId == R.id.person_tutor_tv) {
      startActivity(new Intent(this, AppUseTutorActivity.class));
    }
    else if (viewId == R.id.person_clear_cache) {
      // The internal cache is always cleared, while the external cache and the two WebView
      // databases are cleared only while external storage is mounted.
      FileHelper.deleteDir(this.getCacheDir());
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        FileHelper.deleteDir(this.getExternalCacheDir());
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
      }
      // The size is read again after deletion, so the label shows what remains.
      cacheSizeText.setText(FileHelper.getCacheSize(this));
      ToastUtils.showShort(getString(R.string.clear_cache_success));
    }
  }
}
