/*
 * Centered dialog for entering a folder name, prefilled with the given title and showing a banner
 * ad. Type 0 opens it in add mode, and any other type opens it in edit mode. Arguments are read in
 * onCreate and views are bound in onActivityCreated. Submit trims the text, rejects an empty
 * result with a toast and passes the rest to listener. Cancel and close dismiss the dialog and
 * release the ad, and onDestroyView releases it as well.
 */
package com.lorreria.jzyjtcq.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseDialogFragment;
import com.lorreria.jzyjtcq.ui.view.ClearEditText;

import app.callback2.OnValueSubmitListener;

import java.util.Objects;

public class EditNameDialogFrm extends BaseDialogFragment implements View.OnClickListener{

    /**
     * typeInt selects the mode and title prefills the field; onCreate reads both back.
     */
    public static EditNameDialogFrm newInstance(int typeInt,String title) {
        EditNameDialogFrm fragment = new EditNameDialogFrm();
        Bundle bundle = new Bundle();
        bundle.putInt("typeInt",typeInt);
        bundle.putString("title",title);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public final boolean shouldCancel() {
        // Back presses and outside touches do not close this dialog.
        return false;
    }
    @Override
    public final int getLayoutId() {
        return R.layout.frm_edit_name;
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
     * <pre>
     * >> Data
     * </pre>
     */
    public int type;
    /**
     * The prefill text. It is null when no arguments were given, which leaves the field empty.
     */
    public String title;

    /**
     * <pre>
     * >> View
     * </pre>
     */
    public ClearEditText editText;
    public FrameLayout adContainer;

    /**
     * <pre>
     * >> adView
     * </pre>
     */
    public TTNativeExpressAd adView;
    /**
     * Receives the trimmed name and is set by the caller after newInstance.
     */
    public OnValueSubmitListener listener;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        editText = view.findViewById(R.id.mSetEdit);
        editText.setText(title);

        TextView mTitleTv = view.findViewById(R.id.editNameTitleTv);
        TextView mSubmitTv = view.findViewById(R.id.editNameSubmitTv);
        // Only 0 selects add mode. Any other type, such as 1, shows the edit title and the save
        // label.
        if(type == 0){
            mTitleTv.setText(getString(R.string.add_folder));
            mSubmitTv.setText(getString(R.string.add));
        }else{
            mTitleTv.setText(getString(R.string.edit));
            mSubmitTv.setText(getString(R.string.sava));
        }
        view.findViewById(R.id.editNameCancelTv).setOnClickListener(this);
        view.findViewById(R.id.editNameCloseIv).setOnClickListener(this);
        view.findViewById(R.id.editNameSubmitBtn).setOnClickListener(this);
        adContainer = view.findViewById(R.id.adContainer);
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, express -> adView = express);
    }
    @Override
    public final void onClick(View v) {
        final int m_id = v.getId();
        // Cancel and close dismiss first, and the ad is released right after within the same
        // click.
        if(m_id == R.id.editNameCancelTv || m_id == R.id.editNameCloseIv){
            dismiss();
            adContainer.removeAllViews();
            if(adView != null) adView.destroy();
        }else if( m_id == R.id.editNameSubmitBtn){
            final Editable text = editText.getText();
            // This local title hides the field, so the field keeps the prefill value. Trimming
            // turns input made only of spaces into an empty string, which is then rejected.
            final String title = Objects.requireNonNull(text)
                    .toString()
                    .trim();
            // The dialog stays open and the listener is not called until a non-blank name is
            // entered.
            if(TextUtils.isEmpty(title)){
                ToastUtils.make().setNotUseSystemToast().show(getString(R.string.please_input_folder_title));
                return;
            }
            // A valid submit does not dismiss the dialog here, so it stays open unless the
            // listener closes it.
            if(listener != null){
                listener.onValueSubmitted(title);
            }
        }
    }
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type stays 0 and title stays null, which gives add mode with an empty
        // field.
        if(bundle == null) return;
        type = bundle.getInt("typeInt");
        title = bundle.getString("title");
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        adContainer.removeAllViews();
        if(adView != null) adView.destroy();
    }
}
