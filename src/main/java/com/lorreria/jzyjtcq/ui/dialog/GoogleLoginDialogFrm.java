/*
 * Bottom sheet with a single button that just dismisses it. Back presses and outside touches also
 * close it.
 */
package com.lorreria.jzyjtcq.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseDialogFragment;

public class GoogleLoginDialogFrm extends BaseDialogFragment implements View.OnClickListener{

    @Override
    public final boolean shouldCancel() {
        // Returning true lets back presses and outside touches close the sheet, unlike the other
        // dialogs here.
        return true;
    }
    @Override
    public final int getLayoutId() {
        return R.layout.frm_google_login;
    }
    @Override
    public final void configWindow(Window window) {
        window.setWindowAnimations(R.style.anim_sheet);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width and content height, anchored to the bottom edge, with the sheet animation.
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mGoogleTv is the only view given a click listener.
        view.findViewById(R.id.mGoogleTv).setOnClickListener(this);
    }
    @Override
    public final void onClick(View v) {
        final int m_id = v.getId();
        if( m_id == R.id.mGoogleTv){
            // Apart from dismissing, the click does nothing.
            dismiss();
        }
    }
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
}
