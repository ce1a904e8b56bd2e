/*
 * A Runnable that passes the dialog held by the DismissAnimationListener target to
 * BottomSheetDialog.callSuperDismiss; target must be that listener, or the cast throws.
 */
package task;

import app.ui.dialog.BottomSheetDialog;
import app.ui.dialog.DismissAnimationListener;

/**
 * Posted when a BottomSheetDialog's exit animation ends (kind 8): closes the dialog for real.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BottomSheetDialog.callSuperDismiss(((DismissAnimationListener) target).dialog);
    }
}
