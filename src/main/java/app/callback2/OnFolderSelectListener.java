/*
 * Callback receiving the chosen FolderData when a folder is selected.
 */
package app.callback2;

import com.lorreria.jzyjtcq.bean.dao.FolderData;

public interface OnFolderSelectListener {
    void onFolderSelected(FolderData data);
}
