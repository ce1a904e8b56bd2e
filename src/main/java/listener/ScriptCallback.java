/*
 * Listener kept by NewScriptActivity. It stores the loaded banner ad on the activity. When the
 * title field changes, it recomputes whether save shows as selected, mirroring InputWatcher's
 * check from the content side.
 */
package listener;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.OnBannerListener;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.view.ClearEditText;

/**
 * Holds the script editor for its banner, its title field and its exit dialog buttons.
 */
public final class ScriptCallback implements OnBannerListener, ClearEditText.OnInputListener {
    public final NewScriptActivity activity;

    public ScriptCallback(NewScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerAd(TTNativeExpressAd ad) {
        // The activity keeps the last ad delivered; a later ad replaces it.
        activity.adView = ad;
    }

    /**
     * Save shows selected only while both the title and the content have text.
     */
    @Override
    public void onInput(String text) {
        activity.saveButton.setSelected(!TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(activity.contentInput.getText()));
    }
}
