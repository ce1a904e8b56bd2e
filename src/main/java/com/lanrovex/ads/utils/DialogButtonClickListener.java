/*
 * Click listener that holds the caller's callback, the dialog and a button index, and on a tap
 * forwards them to AdDialogUtils.
 */
package com.lanrovex.ads.utils;

import android.app.AlertDialog;
import android.view.View;

import com.lanrovex.ads.call.AlertDialogBtnClickListener;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final AlertDialogBtnClickListener listener;
    public final AlertDialog dialog;
    public final int buttonIndex;

    public DialogButtonClickListener(AlertDialogBtnClickListener listener, AlertDialog dialog, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 means the positive action. Every other value, not only 1, is handled as negative
        // and goes to onNegativeClick.
        switch (this.buttonIndex) {
            case 0:
                AdDialogUtils.onPositiveClick(this.listener, this.dialog, v);
                break;
            default:
                AdDialogUtils.onNegativeClick(this.listener, this.dialog, v);
                break;
        }
    }
}
