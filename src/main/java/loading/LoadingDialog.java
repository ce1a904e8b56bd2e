/*
 * Shows and hides a single process-wide loading dialog built in code. showLoading first closes any
 * earlier dialog, then builds a vertical centred layout with a rounded background and an
 * indeterminate spinner tinted with the config colour. When a message is given, a text is added
 * below the spinner. The shown dialog is kept in a static field for dismissLoading. Every size in
 * the config goes through dp, which rounds the converted pixels.
 */
package loading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import dialog.LoadingDialogConfig;

/**
 * The one loading dialog of the process: a spinner with an optional message, drawn from a
 * {@link LoadingDialogConfig}.
 */
public class LoadingDialog {

    private static Dialog loadingDialog;

    public static void showLoading(Context context, String msg, LoadingDialogConfig config) {
        // Closing first keeps at most one dialog in the static field.
        dismissLoading();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setMinimumWidth(dp(context, config.width));
        content.setMinimumHeight(dp(context, config.height));
        content.setPadding(dp(context, config.paddingLeft), dp(context, config.paddingTop),
                dp(context, config.paddingRight), dp(context, config.paddingBottom));
        GradientDrawable background = new GradientDrawable();
        background.setColor(config.backgroundColor);
        background.setCornerRadius(dp(context, config.cornerRadius));
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(config.progressColor));
        content.addView(progressBar, new LinearLayout.LayoutParams(dp(context, config.size), dp(context, config.size)));

        if (!TextUtils.isEmpty(msg)) {
            TextView message = new TextView(context);
            message.setText(msg);
            message.setTextColor(config.textColor);
            // Text size is passed with the DIP unit directly, so it skips dp and its rounding.
            message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.textSize);
            message.setPadding(0, dp(context, config.spacing), 0, 0);
            content.addView(message);
        }

        Dialog dialog = new Dialog(context);
        // The title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(config.cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window leaves only the rounded GradientDrawable visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        loadingDialog = dialog;
    }

    /**
     * Closes the loading dialog if one is showing; does nothing otherwise.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was already closed, so a stale reference is never dismissed
        // again.
        loadingDialog = null;
    }

    private static int dp(Context context, int value) {
        // Example: at density 2.75, 10 dp is 27.5 px and rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
