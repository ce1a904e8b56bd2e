/*
 * Shows a tutorial page with a picture, a toolbar back button and ads. onHide looks up the views,
 * sets the status bar colour and title, creates a pinch-scale detector when the picture view
 * exists, and starts an interstitial and a banner ad. onRelease then wires the back button, which
 * closes the screen. Every touch reaches the scale detector before normal dispatch, and onDestroy
 * clears the ad container.
 */
package com.lorreria.jzyjtcq.ui.activity.set;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import app.callback.ScrollDelegate;
import app.listener.ZoomScaleListener;

import util.ColorUtils;

public class AppUseTutorActivity extends BaseActivity {

  public TTNativeExpressAd mTTAd;
  public FrameLayout backContainer, adContainer;
  public ImageView tutorialImage;
  public float scaleFactor = 1.f;
  public ScaleGestureDetector detector;

  @Override public final int getLayoutId() {
    return R.layout.app_tutor_activity;
  }

  @Override public void onViewClick(View v) {
    if (v.getId() == R.id.toolbar_back_container) {
      finish();
    }
  }

  @Override public final boolean dispatchTouchEvent(MotionEvent ev) {
    // The detector's own result is ignored and super still dispatches the event, so scaling
    // gestures are watched without taking touches away from the views.
    detector.onTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override public final void onHide() {
    ColorUtils.setStatusBarColor(getWindow(), R.color.content_bg_color);
    backContainer = findViewById(R.id.toolbar_back_container);
    ((TextView) findViewById(R.id.toolbar_tv_back)).setText(getString(R.string.app_use_tutor));
    tutorialImage = findViewById(R.id.activity_app_tutorial_pic_iv);
    if (tutorialImage != null) {
      // Pinch zoom on the tutorial picture
      detector = new ScaleGestureDetector(AppUseTutorActivity.this, new ZoomScaleListener(AppUseTutorActivity.this, 0));
    }
    adContainer = findViewById(R.id.activity_app_tutorial_ad_fl);
    PangleAdUtils.loadShowEnterInterAd(this);
    BannerLoadUtils.showBannerAd(this, adContainer, new ScrollDelegate(this, 12));
  }

  @Override public final void onRelease() {
    // Uses backContainer as found in onHide, so onHide must have run first.
    backContainer.setOnClickListener(this);
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    if (null != adContainer) {
      adContainer.removeAllViews();
    }
    if (null != mTTAd) {
      mTTAd.destroy();
    }
  }
}
