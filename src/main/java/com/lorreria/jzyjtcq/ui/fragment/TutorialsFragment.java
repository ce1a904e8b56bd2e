/*
 * Shows a tutorial image that can be pinch-zoomed, with a banner ad below it. initView builds a
 * ScaleGestureDetector only when the layout has the image, and adds the fragment's touch listener
 * to the host AppMainActivity's touchHandlers; onDestroyView removes that same listener and tears
 * the ad down. The host must be an AppMainActivity, because both methods cast to it.
 */
package com.lorreria.jzyjtcq.ui.fragment;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.callback.ScrollEndBannerDelegate;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.activity.AppMainActivity;
import com.lorreria.jzyjtcq.ui.base.BaseFragment;

import app.listener.ZoomScaleListener;

import app.ui.listeners.TutorialsListener;

public class TutorialsFragment extends BaseFragment {

    public ImageView tutorialImage;
    public ScaleGestureDetector scaleDetector;

    /**
     * Zoom factor, starting at 1.0 from the constructor.
     */
    public float scale;

    public TTNativeExpressAd adView;
    public FrameLayout adContainer;
    /**
     * A single final instance, so the object added to touchHandlers in initView is the very one
     * removed in onDestroyView.
     */
    public final TutorialsListener listener = new TutorialsListener(TutorialsFragment.this);

    public TutorialsFragment() {
        this.scale = 1.0f;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_tutorials;
    }

    @Override
    public final void initView(View view) {
        tutorialImage = view.findViewById(R.id.IvTutorial);
        // scaleDetector stays null when the layout has no IvTutorial view.
        if (tutorialImage != null) {
            scaleDetector = new ScaleGestureDetector(requireActivity(), new ZoomScaleListener(TutorialsFragment.this, 1));
        }
        // The cast throws ClassCastException if the host is any other activity.
        AppMainActivity mainActivity = (AppMainActivity) requireActivity();

        mainActivity.touchHandlers.add(listener);

        adContainer = view.findViewById(R.id.adContainer);
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, new ScrollEndBannerDelegate(this, 23));
    }

    @Override
    public final void loadData() {}

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        // Removing the listener stops the activity from holding on to this fragment after its view
        // is gone.
        AppMainActivity mainActivity = (AppMainActivity) requireActivity();
        mainActivity.touchHandlers.remove(listener);
    }
}
