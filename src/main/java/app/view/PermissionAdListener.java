/*
 * Handles two callbacks for a VideoPrompterActivity. onLoadAdSus shows the camera permission
 * dialog, then asks for the CAMERA permission through XXPermissions, passing a MultiTask built
 * around that dialog as the callback. onRefresh posts a UiRunnable with code 6 to the UI thread.
 */
package app.view;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.callback.MultiTask;
import app.callback2.Refreshable;
import app.task.UiRunnable;
import app.ui.dialog.DialogHelper;

import com.hjq.permissions.XXPermissions;
import com.lanrovex.ads.call.OnLoadInterListener;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity;

public final class PermissionAdListener implements OnLoadInterListener, Refreshable {
    public final VideoPrompterActivity activity;

    public PermissionAdListener(VideoPrompterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadAdSus() {
        VideoPrompterActivity activity = this.activity;
        activity.getClass();
        // The dialog is shown before the request starts and is passed into the MultiTask that
        // wraps it.
        AlertDialog showCameraPermissionDialog = DialogHelper.showCameraPermissionDialog(activity);
        MultiTask multiTask = new MultiTask(5, activity, false, showCameraPermissionDialog);
        String[] strArr = {"android.permission.CAMERA"};
        XXPermissions.with((Context) activity).permission(strArr).request(new MultiTask(23, multiTask, activity));
    }

    @Override
    public void onRefresh() {
        Activity activity = this.activity;
        // Going through runOnUiThread lets onRefresh be called from any thread.
        activity.runOnUiThread(new UiRunnable(activity, 6));
    }
}
