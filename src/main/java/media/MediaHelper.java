/*
 * Static helpers for recordings: a storage path that falls back to internal storage, a media scan
 * request for the shared Movies folder, and a ROM check that picks a status bar mode number.
 */
package media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.RomUtils;

import java.io.File;

/**
 * Where recordings are kept, the gallery refresh after saving one, and the ROM type that decides
 * how the status bar text colour is set.
 */
public final class MediaHelper {

    /** The app's own folder for recordings: external files dir, or internal files dir without one. */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** Asks the media scanner to pick up the shared Movies folder. */
    public static void notifySaved(Context context) {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(movies)));
    }

    /** 3 on MIUI, 6 on Flyme, 0 elsewhere. */
    public static int getStatusBarType() {
        // The values pair with ColorUtils.setStatusBarModeType3 and setStatusBarModeType6, both of
        // which apply the default light-status-bar flag handling.
        if (RomUtils.isXiaomi()) {
            return 3;
        }
        if (RomUtils.isMeizu()) {
            return 6;
        }
        return 0;
    }
}
