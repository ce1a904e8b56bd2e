/*
 * Merges two callbacks for unrelated screens into one class and picks the screen by the kind given
 * at construction. onRefresh resets a prompt activity's scroll view and play state, and onBannerAd
 * stores the loaded banner ad on a fragment's adView field.
 */
package app.callback;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.OnBannerListener;
import com.lorreria.jzyjtcq.ui.activity.cue.CueCardActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.FloatWindowActivity;
import com.lorreria.jzyjtcq.ui.fragment.ScriptFragment;
import com.lorreria.jzyjtcq.ui.fragment.TutorialsFragment;

import app.callback2.Refreshable;

/**
 * The app's own merged callbacks. As Refreshable, the prompt reached its end:
 * kind 11 stops CueCardActivity, kind 12 FloatWindowActivity. As OnBannerListener it keeps the
 * banner of ScriptFragment (kind 22) or TutorialsFragment (kind 23).
 */
public final class ScrollEndBannerDelegate implements Refreshable, OnBannerListener {
    public final Object target;
    /**
     * Must match the interface in use: prompt kinds for onRefresh, banner kinds for onBannerAd.
     */
    public final int kind;

    public ScrollEndBannerDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 11: {
                // Same as tapping stop: the start image shows again and a tap starts a countdown.
                CueCardActivity activity = (CueCardActivity) target;
                activity.scrollView.setType(-1);
                activity.scrollView.setScrolled(false);
                activity.startImage.setVisibility(View.VISIBLE);
                activity.playing = false;
                return;
            }
            // Every kind other than 11 lands here, so target must then be a FloatWindowActivity.
            default: {
                FloatWindowActivity activity = (FloatWindowActivity) target;
                activity.scrollView.setType(-1);
                activity.scrollView.setScrolled(false);
                activity.playing = false;
                // The play button is cleared and re-enabled; CueCardActivity shows its start image
                // instead.
                activity.playImage.setSelected(false);
                activity.playImage.setEnabled(true);
            }
        }
    }

    @Override
    public final void onBannerAd(TTNativeExpressAd ad) {
        // Any kind other than 22 stores the ad on TutorialsFragment.
        if (kind == 22) {
            ((ScriptFragment) target).adView = ad;
        } else {
            ((TutorialsFragment) target).adView = ad;
        }
    }
}
