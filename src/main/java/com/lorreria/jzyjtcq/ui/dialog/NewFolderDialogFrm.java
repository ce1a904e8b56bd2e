/*
 * Collects a folder name in a dialog and passes the trimmed, non-empty name to folderNameListener;
 * creating the folder and dismissing the dialog are left to that listener. getLayoutId and
 * configWindow give the layout and window: full width, wrapped height, centered, with the
 * bottom-dialog animation. onActivityCreated takes views from the inflated view, routes the three
 * buttons to onClick, and loads a banner into adContainer. The loaded ad is kept in adView, so
 * cancel, reset and onDestroyView can clear the container and destroy it.
 */
package com.lorreria.jzyjtcq.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseDialogFragment;
import com.lorreria.jzyjtcq.ui.view.ClearEditText;

import app.callback2.OnValueSubmitListener;

import java.util.Objects;

/**
 * 新建文件夹
 */
public class NewFolderDialogFrm extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Must be set before confirm is pressed; while it is null, a valid name is read and then
     * dropped, and the dialog stays open.
     */
    public OnValueSubmitListener folderNameListener;
    public ClearEditText nameEdit;
    public TTNativeExpressAd adView;
    public FrameLayout adContainer;

    public NewFolderDialogFrm() {
    }

    @Override
    public final boolean shouldCancel() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_new_folder_edit;
    }

    @Override
    public final void configWindow(Window window) {
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nameEdit = view.findViewById(R.id.et_folder_name);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);

        adContainer = view.findViewById(R.id.fl_ad_container);
        // adView is assigned only when the banner callback fires, so it stays null if no ad
        // arrives; every teardown path checks for that.
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, ad -> adView = ad);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel || id == R.id.btn_reset) {
            // Cancel and reset behave the same: close the dialog and release the ad at once rather
            // than waiting for onDestroyView.
            dismiss();
            adContainer.removeAllViews();
            if (adView != null) {
                adView.destroy();
            }
        } else if (id == R.id.btn_confirm) {
            // requireNonNull throws if the field has no text object; trimming makes a name of only
            // spaces, such as "   ", count as empty and show the toast.
            String folderName = Objects.requireNonNull(nameEdit.getText()).toString().trim();
            if (TextUtils.isEmpty(folderName)) {
                ToastUtils.make().setNotUseSystemToast().show(getString(R.string.toast_empty_folder_tip));
                return;
            }
            // Confirm never dismisses the dialog itself, so the listener decides whether it
            // closes.
            if (folderNameListener != null) {
                folderNameListener.onValueSubmitted(folderName);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
    }
}
