/*
 * Links AppWebActivity's progress bar to page load progress and passes file-pick requests from web
 * pages on to the activity. For a file pick, the page's callback is stored on the activity and the
 * system picker is started with request code 200. The pick therefore comes back to the activity as
 * the result for that code, and the activity also holds the callback it belongs to.
 */
package app.listener;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorreria.jzyjtcq.ui.activity.set.AppWebActivity;

public final class WebProgressClient extends WebChromeClient {

    public final AppWebActivity mActivity;

    public WebProgressClient(AppWebActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden. The next page's progress shows it again.
        if (newProgress == 100) {
            mActivity.progressBar.setVisibility(View.GONE);
        } else {
            mActivity.progressBar.setVisibility(View.VISIBLE);
            mActivity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this client handles the chooser, so the stored
        // callback must be called exactly once, with null if the user cancels. Until then, later
        // file requests from the page get no picker.
        mActivity.filePathCallback = filePathCallback;
        mActivity.startActivityForResult(fileChooserParams.createIntent(), 200);
        return true;
    }
}
