/*
 * Static helpers for the script list and for files. The list helpers change the ScriptWordData
 * objects in place and return a fresh ArrayList holding the same objects. An adapter given the
 * result therefore sees a new list, while other holders of the old list see the changed flags too.
 * The file helpers measure and empty the cache folders, build MediaStore values for a video, and
 * stream a file into an output stream.
 */
package helper;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Script list flags (edit mode, selection) and file chores: cache size and clearing, copying a
 * recording into the gallery.
 */
public final class FileHelper {

    /** Every script shows the given edit mode and is deselected; returns them as a new list. */
    public static List<ScriptWordData> prepareScriptList(List<ScriptWordData> list, boolean editMode) {
        for (ScriptWordData data : list) {
            data.setEditBl(editMode);
            data.setSelected(false);
        }
        return new ArrayList<>(list);
    }

    /** Every script shows the given edit mode and gets the given selection; returns a new list. */
    public static List<ScriptWordData> applySelectAll(List<ScriptWordData> list, boolean editMode, boolean selected) {
        for (ScriptWordData data : list) {
            data.setEditBl(editMode);
            data.setSelected(selected);
        }
        return new ArrayList<>(list);
    }

    /**
     * Keeps list order; an empty input or no selection gives an empty list.
     */
    public static List<ScriptWordData> getSelectedScripts(List<ScriptWordData> list) {
        List<ScriptWordData> selected = new ArrayList<>();
        for (ScriptWordData data : list) {
            if (data.getSelected()) {
                selected.add(data);
            }
        }
        return selected;
    }

    /**
     * An empty list counts as all selected, since no item fails the check.
     */
    public static boolean isAllSelected(List<ScriptWordData> list) {
        for (ScriptWordData data : list) {
            if (!data.getSelected()) {
                return false;
            }
        }
        return true;
    }

    /** Shows the selected state on a label and its icon together. */
    public static void setSelectedState(View label, View icon, boolean selected) {
        label.setSelected(selected);
        icon.setSelected(selected);
    }

    /** Size of the internal and external cache folders, e.g. "1.25MB". */
    public static String getCacheSize(Context context) {
        // The byte counts of both folders are summed before formatting with two decimals, e.g.
        // 1,048,576 + 262,144 bytes gives 1.25MB.
        long size = FileUtils.getLength(context.getCacheDir()) + FileUtils.getLength(context.getExternalCacheDir());
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    /** Deletes everything inside the folder (the folder stays). */
    public static boolean deleteDir(File dir) {
        return FileUtils.deleteAllInDir(dir);
    }

    /** MediaStore columns of a video file added to the gallery at the given time (ms). */
    public static ContentValues createVideoValues(File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATE_TAKEN is in milliseconds while DATE_MODIFIED and DATE_ADDED are in seconds, hence
        // the division: a time of 5,500 gives 5.
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, time / 1000);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    /** Copies the file at path into the stream, then closes both. */
    public static void writeFile(OutputStream os, String path) throws IOException {
        // os is bound in the try, so it is closed together with the input even when the copy
        // throws.
        try (InputStream in = new FileInputStream(path); OutputStream out = os) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the file, which ends the loop; each chunk of up to
            // 8192 bytes is written with its real length.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }
}
