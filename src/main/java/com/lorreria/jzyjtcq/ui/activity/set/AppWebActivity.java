/*
 * Hosts a web page in a WebView created at runtime, with a toolbar title, a back button and
 * optional ads. The URL arrives through start as the webUrl extra and is loaded in onHide. The
 * page gets JavaScript and a bridge to this activity, and file chooser results come back through
 * onActivityResult. The back key walks web history until a finishing page is reached, and
 * onDestroy detaches and destroys the WebView and clears ads.
 */
package com.lorreria.jzyjtcq.ui.activity.set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import app.listener.WebLinkClient;
import app.listener.WebProgressClient;
import app.ui.delegate.SwitchableDelegate;

import util.ColorUtils;

public class AppWebActivity extends BaseActivity {

  public ProgressBar progressBar;
  public WebView webView;
  public ValueCallback filePathCallback;
  public FrameLayout backContainer, adContainer;
  public TTNativeExpressAd mTTAd;

  // 跳转到子页面
  public static void start(Context context, String webUrl) {
    // Stores the URL under the webUrl key that onHide reads back when the new screen is built.
    Intent intent = new Intent(context, AppWebActivity.class);
    intent.putExtra("webUrl", webUrl);
    context.startActivity(intent);
  }

  @Override public final int getLayoutId() {
    return R.layout.app_web_activity;
  }

  @Override public void onViewClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.toolbar_back_container) {
      finish();
    }
  }

  @Override public final void onHide() {
    ColorUtils.setStatusBarColor(getWindow(), R.color.content_bg_color);
    String webUrl = getIntent().getStringExtra("webUrl");
    adContainer = findViewById(R.id.act_app_web_ad_fl);
    // Ads load only once IS_FIRST_IN has been stored as false; a missing key reads as true, so a
    // first launch shows none.
    if (!SPUtils.getInstance("").getBoolean("IS_FIRST_IN", true)) {
      PangleAdUtils.loadShowEnterInterAd(this);
      BannerLoadUtils.showBannerAd(this, adContainer, new SwitchableDelegate(this, 15));
    }
    FrameLayout flContainer = findViewById(R.id.act_app_web_root);
    backContainer = findViewById(R.id.toolbar_back_container);
    progressBar = findViewById(R.id.progress_bar);
    TextView title = findViewById(R.id.toolbar_tv_back);
    webView = new WebView(this);
    // -1 is MATCH_PARENT for both width and height, and the top margin is 1dp converted to pixels.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
    params.topMargin = SizeUtils.dp2px(1.0F);
    webView.setLayoutParams(params);
    webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    flContainer.addView(webView);
    webView.setWebViewClient(new WebLinkClient(this, title));
    webView.setWebChromeClient(new WebProgressClient(this));
    webView.getSettings().setJavaScriptEnabled(true);
    // Scripts in the loaded page can call methods of this activity through the name android.
    webView.addJavascriptInterface(this, "android");
    // Compatibility mode lets a secure page load some insecure subresources instead of blocking
    // them all.
    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    webView.loadUrl(webUrl);
  }

  @Override public final void onRelease() {
    backContainer.setOnClickListener(this);
  }

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result of the web page file chooser
    if (requestCode == 200) {
      // The callback is answered once: with the chosen files on success, or with null on cancel or
      // missing data. It is then cleared so a later result cannot reuse it.
      if (null != filePathCallback) {
        if (resultCode == RESULT_OK && data != null) {
          filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        }
        else {
          filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
      }
    }
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    if (null != adContainer) {
      adContainer.removeAllViews();
    }
    if (null != mTTAd) {
      mTTAd.destroy();
    }
    if (webView != null) {
      // The WebView is removed from its parent before destroy, so the view tree no longer holds
      // it.
      ViewParent parent = webView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(webView);
      }
      webView.destroy();
    }
  }

  @Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Pages whose URL contains one of these markers close the screen at once instead of going
    // back. Otherwise back steps through history and closes only when no history is left.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      String webUrl = null == webView ? null : webView.getUrl();
      if (!TextUtils.isEmpty(webUrl) && (webUrl.contains("g=Appapi&m=Auth&a=success") || webUrl.contains(
              "g=Appapi&m=Family&a=home") || webUrl.contains("Appapi/Auth/succ"))) {
        finish();
        return false;
      }
      if (null != webView && webView.canGoBack()) {
        webView.goBack();
      }
      else {
        finish();
      }
    }
    // False is returned for every key, and super.onKeyDown is never called.
    return false;
  }
}
