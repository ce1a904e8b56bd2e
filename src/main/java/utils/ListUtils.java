/*
 * Sets the edit and selection flags on FolderData items and gathers the selected ones. setEditMode
 * is setAllSelected with selection off; both change the given items in place and return a fresh
 * ArrayList of the same objects.
 */
package utils;

import com.lorreria.jzyjtcq.bean.dao.FolderData;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder list flags (edit mode, selection).
 */
public final class ListUtils {

    /** Every folder shows the given edit mode and is deselected; returns them as a new list. */
    public static List<FolderData> setEditMode(List<FolderData> list, boolean editMode) {
        return setAllSelected(list, editMode, false);
    }

    /** Every folder shows the given edit mode and gets the given selection; returns a new list. */
    public static List<FolderData> setAllSelected(List<FolderData> list, boolean editMode, boolean selected) {
        for (FolderData data : list) {
            data.setEditBl(editMode);
            data.setSelected(selected);
        }
        return new ArrayList<>(list);
    }

    /**
     * Keeps the input order and returns an empty new list when nothing is selected or the input is
     * empty.
     */
    public static List<FolderData> getSelectedList(List<FolderData> list) {
        List<FolderData> selected = new ArrayList<>();
        for (FolderData data : list) {
            if (data.getSelected()) {
                selected.add(data);
            }
        }
        return selected;
    }
}
