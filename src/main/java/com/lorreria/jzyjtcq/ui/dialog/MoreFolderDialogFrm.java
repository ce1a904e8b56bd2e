/*
 * Non-cancelable bottom sheet for one folder. onCreate reads the folder's name and update time
 * from the FolderData argument. onActivityCreated fills the header, wires manage, delete and
 * cancel, and loads a banner ad. Manage calls listener.showRenameFolderDialog and delete calls
 * listener.onConfirm, and every button dismisses the sheet and releases the ad.
 */
package com.lorreria.jzyjtcq.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.ui.base.BaseDialogFragment;

import app.callback.MultiTask;

public class MoreFolderDialogFrm extends BaseDialogFragment implements View.OnClickListener{
    /**
     * The folder is passed as a Parcelable under itemData, and only its name and update time are
     * kept.
     */
    public static MoreFolderDialogFrm newInstance(FolderData folderData) {
        MoreFolderDialogFrm fragment = new MoreFolderDialogFrm();
        Bundle bundle = new Bundle();
        bundle.putParcelable("itemData",folderData);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public final boolean shouldCancel() {
        // Back presses and outside touches do not close the sheet.
        return false;
    }
    @Override
    public final int getLayoutId() {
        return R.layout.frm_more_folder;
    }
    @Override
    public final void configWindow(Window window) {
        window.setWindowAnimations(R.style.anim_sheet);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }
    /**
     * <pre>
     * >> Data
     * </pre>
     */
    public String title;
    /**
     * Stored in seconds and multiplied by 1000L when shown.
     */
    public long updateTime;

    /**
     * <pre>
     * >> View
     * </pre>
     */
    public FrameLayout adContainer;

    /**
     * <pre>
     * >> adView
     * </pre>
     */
    public TTNativeExpressAd adView;
    /**
     * Optional. When it is null, manage and delete only close the sheet.
     */
    public MultiTask listener;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view.findViewById(R.id.mManageTv).setOnClickListener(this);
        view.findViewById(R.id.moreFolderDeleteTv).setOnClickListener(this);
        view.findViewById(R.id.moreFolderCancelTv).setOnClickListener(this);
        TextView mTitleTv = view.findViewById(R.id.moreFolderTitleTv);
        TextView mDesTv = view.findViewById(R.id.moreFolderDesTv);
        mTitleTv.setText(title);
        mDesTv.setText(getString(R.string.last_edited) + TimeUtils.millis2String(updateTime*1000L,"yyyy-MM-dd HH:mm"));
        adContainer = view.findViewById(R.id.adContainer);
        // adView stays null until the loader invokes this lambda.
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, express -> adView = express);
    }
    /**
     * Needs adContainer from onActivityCreated, and destroys the ad only if the loader has
     * delivered one.
     */
    public final void releaseAd(){
        adContainer.removeAllViews();
        if(adView != null) adView.destroy();
    }
    @Override
    public final void onClick(View v) {
        final int m_id = v.getId();
        // Cancel only closes the sheet and reports nothing.
        if( m_id == R.id.moreFolderCancelTv){
            dismiss();
            releaseAd();
        }else if(m_id == R.id.mManageTv){
            dismiss();
            if(listener != null){
                listener.showRenameFolderDialog();
            }
            releaseAd();
        }else if( m_id == R.id.moreFolderDeleteTv){
            dismiss();
            if(listener != null){
                listener.onConfirm();
            }
            releaseAd();
        }
    }
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle == null) return;
        FolderData folderData = bundle.getParcelable("itemData");
        // A missing folder leaves title null and updateTime 0 for the header.
        if(folderData == null)
            return;
        title = folderData.getFolderName();
        updateTime = folderData.getUpdateTime();

    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Covers teardown that bypasses the buttons. releaseAd still needs the container found in
        // onActivityCreated.
        releaseAd();
    }
}
