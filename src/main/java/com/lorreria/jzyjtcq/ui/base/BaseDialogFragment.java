package com.lorreria.jzyjtcq.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorreria.jzyjtcq.R;

import java.lang.ref.WeakReference;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog, which runs before onActivityCreated, where subclasses read it.
     */
    public View view;
    public Context context;
    public abstract int getLayoutId();

    /**
     * 设置开关
     */
    public abstract boolean shouldCancel();
    /**
     * 设置Window
     */
    public abstract void configWindow(Window window);

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        context = new WeakReference<>(requireActivity()).get();
        // Inflated without a parent, so the root's layout size is dropped. configWindow sizes the
        // window instead.
        view = getLayoutInflater().inflate(getLayoutId(), null);
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(view);
        // The one flag controls both back-key and outside-touch cancelling.
        // DialogFragment applies its own cancelable flag to the dialog after this returns, so it
        // is set there too.
        setCancelable(shouldCancel());
        mDialog.setCancelable(shouldCancel());
        mDialog.setCanceledOnTouchOutside(shouldCancel());
        configWindow(mDialog.getWindow());
        return mDialog;
    }
}
