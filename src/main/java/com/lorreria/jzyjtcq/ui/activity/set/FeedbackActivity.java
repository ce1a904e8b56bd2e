/*
 * Collects feedback text and contact details, with a toolbar back button and ads. onHide finds the
 * views and starts an interstitial and a banner ad, and onRelease routes back and submit clicks to
 * onViewClick. Submit checks both fields in turn and stops at the first empty one with a hint
 * toast. When both are filled, it shows a success toast and closes.
 */
package com.lorreria.jzyjtcq.ui.activity.set;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import app.callback.ScrollDelegate;

import util.ColorUtils;

public class FeedbackActivity extends BaseActivity {

  public FrameLayout backContainer, adContainer;
  public TextView submitButton;
  public EditText contentInput, contactInput;
  public TTNativeExpressAd mTTAd;

  @Override public final int getLayoutId() {
    return R.layout.feedback_activity;
  }

  @Override public void onViewClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.toolbar_back_container) {
      // Clears the banner and destroys any ad before finishing; onDestroy repeats the same
      // cleanup.
      adContainer.removeAllViews();
      if (null != mTTAd) {
        mTTAd.destroy();
      }
      finish();
    }
    else if (viewId == R.id.feedback_report_btn) {
      // Both inputs are trimmed, so text made only of spaces counts as empty.
      String feedbackContent = contentInput.getText().toString().trim();
      String feedbackContact = contactInput.getText().toString().trim();
      // Content is checked before contact, so with both empty only the content hint appears.
      if (TextUtils.isEmpty(feedbackContent)) {
        String hint;
        // Falls back to the resource id as text when the string is missing
        try {
          hint = Utils.getApp().getString(R.string.hint_feedback);
        }
        catch (Resources.NotFoundException e) {
          // The stack trace is printed and the toast still appears, so a missing string never
          // skips the validation stop.
          e.printStackTrace();
          hint = String.valueOf(R.string.hint_feedback);
        }
        ToastUtils.showShort(hint);
        return;
      }
      if (TextUtils.isEmpty(feedbackContact)) {
        String hint;
        try {
          hint = Utils.getApp().getString(R.string.hint_phone);
        }
        catch (Resources.NotFoundException e) {
          e.printStackTrace();
          hint = String.valueOf(R.string.hint_phone);
        }
        ToastUtils.showShort(hint);
        return;
      }
      ToastUtils.showShort("提交成功");
      finish();
    }
  }

  @Override public final void onHide() {
    ColorUtils.setStatusBarColor(getWindow(), R.color.content_bg_color);
    backContainer = findViewById(R.id.toolbar_back_container);
    submitButton = findViewById(R.id.feedback_report_btn);
    contentInput = findViewById(R.id.feedback_et_other);
    contactInput = findViewById(R.id.feedback_et_phone);
    ((TextView) findViewById(R.id.toolbar_tv_back)).setText(getString(R.string.about_we));
    adContainer = findViewById(R.id.act_app_web_ad_fl);
    PangleAdUtils.loadShowEnterInterAd(this);
    BannerLoadUtils.showBannerAd(this, adContainer, new ScrollDelegate(this, 13));
  }

  @Override public final void onRelease() {
    backContainer.setOnClickListener(this);
    // Relies on the views found in onHide, so onHide must come first.
    submitButton.setOnClickListener(this);
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    adContainer.removeAllViews();
    if (null != mTTAd) {
      mTTAd.destroy();
    }
  }
}
