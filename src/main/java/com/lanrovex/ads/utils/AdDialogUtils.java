/*
 * Shows a full-screen dialog whose layout holds a confirm and an exit text view, and passes taps
 * to the caller's AlertDialogBtnClickListener. Each button gets a DialogButtonClickListener tagged
 * 0 or 1, which calls back into onPositiveClick or onNegativeClick here. Both of those notify the
 * caller first and then dismiss the dialog.
 */
package com.lanrovex.ads.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanrovex.ads.ResourceIds;
import com.lanrovex.ads.call.AlertDialogBtnClickListener;

public class AdDialogUtils {


    public static void showAllowDialog(Activity activity, AlertDialogBtnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, ResourceIds.style.dialogTheme);
        // The back key can still cancel the dialog, but touches outside it cannot. No cancel
        // listener is set, so cancelling reaches neither callback.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Sizing and setContentView come after show(), so they act on the window of the dialog
        // already on screen.
        dialog.show();
//        屏幕宽高
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window takes the full size that getSize reports, e.g. a 1080x2340 display gives a
        // 1080x2340 dialog.
        params.width = outSize.x;
        params.height = outSize.y;
        window.setAttributes(params);
        window.setContentView(ResourceIds.layout.dialog_show_out_private);
        TextView tvOk = UiUtils.findViewById(window, ResourceIds.id.tv_sure);
        TextView tvCancel = UiUtils.findViewById(window, ResourceIds.id.tv_exit);
        UiUtils.setOnClickListener(tvOk, new DialogButtonClickListener(clickListener, dialog, 0));
        UiUtils.setOnClickListener(tvCancel, new DialogButtonClickListener(clickListener, dialog, 1));
    }

    static void onPositiveClick(AlertDialogBtnClickListener clickListener, AlertDialog dialog, View v) {
        clickListener.clickPositive();
        dialog.dismiss();
    }

    static void onNegativeClick(AlertDialogBtnClickListener clickListener, AlertDialog dialog, View v) {
        clickListener.clickNegative();
        dialog.dismiss();
    }


}
