/*
 * Serves the web screen of AppWebActivity: it writes the page title into a TextView when a page
 * finishes loading, and it intercepts every navigation. Scheme prefixes are matched literally and
 * cut off by fixed lengths. shouldOverrideUrlLoading returns true on every path, so the WebView
 * never navigates on its own, and every load, custom links included, goes through this method.
 */
package app.listener;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.activity.set.AppWebActivity;

/**
 * Shows the page title and handles the custom "copy://" (copy to clipboard) and
 * "tel://" (open the dialer) links; every other URL is loaded in the same WebView.
 */
public final class WebLinkClient extends WebViewClient {
    public final TextView mTitleView;
    public final AppWebActivity mActivity;

    public WebLinkClient(AppWebActivity activity, TextView titleView) {
        mActivity = activity;
        mTitleView = titleView;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        mTitleView.setText(webView.getTitle());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtils.a(Strings.ActivityCallAction.concat("H5-------->", url));
        if (url.startsWith("copy://")) {
            String value = url.substring(7);
            if (!TextUtils.isEmpty(value)) {
                ClipboardManager cloboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cloboard.setPrimaryClip(ClipData.newPlainText("text", value));
                ToastUtils.showShort(mActivity.getString(R.string.copy_clipboard_hint));
            }
        } else if (url.startsWith("tel://")) {
            String phone = url.substring(6);
            if (!TextUtils.isEmpty(phone)) {
                Activity activity = mActivity;
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + phone));
                activity.startActivity(dialIntent);
            }
        } else {
            // Any other URL is loaded here explicitly, and returning true stops the WebView from
            // also doing its default load.
            webView.loadUrl(url);
        }
        return true;
    }
}
