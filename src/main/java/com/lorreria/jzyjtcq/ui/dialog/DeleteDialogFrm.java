/*
 * Centered confirm-delete dialog with a banner ad. Cancel and close only dismiss, while submit
 * dismisses and then calls callback.onConfirm. Every button path first clears the ad container and
 * destroys the loaded ad. Back presses and outside touches do not close it, so the user leaves
 * through its buttons.
 */
package com.lorreria.jzyjtcq.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseDialogFragment;

import app.callback2.Callback;

public class DeleteDialogFrm extends BaseDialogFragment implements View.OnClickListener{
    public static DeleteDialogFrm newInstance() {
        DeleteDialogFrm fragment = new DeleteDialogFrm();
        Bundle dataBundle = new Bundle();
        fragment.setArguments(dataBundle);
        return fragment;
    }
    @Override
    public final boolean shouldCancel() {
        // Returning false means back presses and outside touches are ignored.
        return false;
    }
    @Override
    public final int getLayoutId() {
        return R.layout.frm_delete;
    }
    @Override
    public final void configWindow(Window window) {
        window.setWindowAnimations(R.style.anim_sheet);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
    /**
     * Set in onActivityCreated, and both onClick and onDestroyView expect it to be non-null.
     */
    public FrameLayout adContainer;
    /**
     * Stays null until the banner loader calls back, which is why each destroy call is guarded by
     * a null check.
     */
    public TTNativeExpressAd adView;
    /**
     * Set by the caller after newInstance. When it is null, submit just closes the dialog.
     */
    public Callback callback;
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view.findViewById(R.id.deleteCancelTv).setOnClickListener(this);
        view.findViewById(R.id.deleteCloseIv).setOnClickListener(this);
        view.findViewById(R.id.deleteSubmitTv).setOnClickListener(this);
        adContainer = view.findViewById(R.id.adContainer);
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, express -> adView = express);
    }
    @Override
    public final void onClick(View v) {
        final int m_id = v.getId();
        if(m_id == R.id.deleteCancelTv || m_id == R.id.deleteCloseIv){
            adContainer.removeAllViews();
            if(adView != null) adView.destroy();
            dismiss();
        }else if(m_id == R.id.deleteSubmitTv){
            adContainer.removeAllViews();
            if(adView != null) adView.destroy();
            dismiss();
            // The confirmation fires after dismiss, so the caller's work runs while the dialog is
            // closing.
            if(callback != null){
                callback.onConfirm();
            }
        }
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Also releases here to cover teardown that does not pass through onClick.
        adContainer.removeAllViews();
        if(adView != null) adView.destroy();
    }
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
}
