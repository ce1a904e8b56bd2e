/*
 * Non-cancelable bottom sheet built from one ScriptWordData. onCreate unpacks it into title,
 * updateTime and wordData. onActivityCreated fills the header, wires the seven buttons and loads a
 * banner ad. Every button dismisses the sheet and releases the ad, and releaseAd needs
 * adContainer, so it only works after onActivityCreated has run.
 */
package com.lorreria.jzyjtcq.ui.dialog;

import android.content.Context;
import android.content.Intent;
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
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.activity.cue.CueCardActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.FloatWindowActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity;
import com.lorreria.jzyjtcq.ui.base.BaseDialogFragment;

import app.callback2.OnActionListener;

/**
 * Action sheet for one script. Three buttons open prompter screens with the script, and rename
 * (onDismiss), delete (onConfirm) and move to a folder (onCancel) are reported through listener.
 */
public class MoreDocDialogFrm extends BaseDialogFragment implements View.OnClickListener{
    /**
     * The script is passed as a Parcelable under itemData and read back in onCreate.
     */
    public static MoreDocDialogFrm newInstance(ScriptWordData wordData) {
        MoreDocDialogFrm fragment = new MoreDocDialogFrm();
        Bundle bundle = new Bundle();
        bundle.putParcelable("itemData",wordData);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public final boolean shouldCancel() {
        // Back presses and outside touches do not close the sheet, but the cancel button does.
        return false;
    }
    @Override
    public final int getLayoutId() {
        return R.layout.frm_more_doc;
    }
    @Override
    public final void configWindow(Window window) {
        window.setWindowAnimations(R.style.anim_sheet);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width and content height, anchored to the bottom edge.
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
     * Stored in seconds and converted to milliseconds with 1000L before formatting.
     */
    public long updateTime;
    /**
     * May be null if the argument was missing. It is forwarded unchanged to each prompter
     * activity.
     */
    public ScriptWordData wordData;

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
     * Optional, and each callback fires only if the caller has set it.
     */
    public OnActionListener listener;
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view.findViewById(R.id.mGuideTv).setOnClickListener(this);
        view.findViewById(R.id.mVideoTv).setOnClickListener(this);
        view.findViewById(R.id.mCueTv).setOnClickListener(this);
        view.findViewById(R.id.mEditTv).setOnClickListener(this);
        view.findViewById(R.id.moreDocDeleteTv).setOnClickListener(this);
        view.findViewById(R.id.mShareTv).setOnClickListener(this);
        view.findViewById(R.id.moreDocCancelTv).setOnClickListener(this);
        TextView mTitleTv = view.findViewById(R.id.moreDocTitleTv);
        TextView mDesTv = view.findViewById(R.id.moreDocDesTv);
        mTitleTv.setText(title);
        mDesTv.setText(getString(R.string.last_edited) + TimeUtils.millis2String(updateTime*1000L,"yyyy-MM-dd HH:mm"));
        adContainer = view.findViewById(R.id.adContainer);
        // adView is filled only when the loader calls back, and releaseAd checks it for null.
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, express -> adView = express);
    }
    /**
     * Empties the container and destroys any loaded ad. It runs for every button and again in
     * onDestroyView.
     */
    public final void releaseAd(){
        adContainer.removeAllViews();
        if(adView != null) adView.destroy();
    }
    @Override
    public final void onClick(View v) {
        final int m_id = v.getId();
        if(m_id == R.id.mGuideTv){
            // dismiss commits asynchronously, so requireActivity still returns the host here.
            dismiss();
            Context context = requireActivity();
            int totalWordNum = VideoPrompterActivity.INITIAL_VALUE;
            Intent intent = new Intent(context,VideoPrompterActivity.class);
            Bundle bundle = new Bundle();
            // Each prompter branch passes the same script under wordData and differs only in the
            // activity class it starts.
            bundle.putParcelable("wordData", wordData);
            intent.putExtras(bundle);
            context.startActivity(intent);
            releaseAd();
        }else if(m_id == R.id.mVideoTv){
            dismiss();
            Context context = requireActivity();
            int totalWordNum = FloatWindowActivity.DEFAULT_VALUE;
            Intent intent = new Intent(context,FloatWindowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("wordData", wordData);
            intent.putExtras(bundle);
            context.startActivity(intent);
            releaseAd();
        }else if(m_id == R.id.mCueTv){
            dismiss();
            Context context = requireActivity();
            int totalWordNum = CueCardActivity.DEFAULT_VALUE;
            Intent intent = new Intent(context,CueCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("wordData", wordData);
            intent.putExtras(bundle);
            context.startActivity(intent);
            releaseAd();
        }else if(m_id == R.id.mEditTv){
            dismiss();
            releaseAd();
            // In the three listener branches, the listener is called last, after dismiss and
            // releaseAd.
            if(listener != null){
                listener.onDismiss();
            }
        }else if(m_id == R.id.moreDocDeleteTv){
            dismiss();
            releaseAd();
            if(listener != null){
                listener.onConfirm();
            }
        }else if( m_id == R.id.mShareTv){
            dismiss();
            releaseAd();
            if(listener != null){
                listener.onCancel();
            }
        }else if( m_id == R.id.moreDocCancelTv){
            // Cancel reports nothing to the listener.
            dismiss();
            releaseAd();
        }
    }
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle == null) return;
        // The field is assigned before the null check, so a missing parcel leaves wordData null,
        // title null and updateTime 0.
        ScriptWordData wordData = bundle.getParcelable("itemData");
        this.wordData = wordData;
        if(wordData == null) return;
        title = wordData.getTitle();
        updateTime = wordData.getUpdateTime();

    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the ad on teardown that did not come through a button.
        releaseAd();
    }
}
