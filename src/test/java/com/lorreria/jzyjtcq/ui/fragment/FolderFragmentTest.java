/*
 * Tests the folder tab against the real database: adding a folder, multi-select delete in edit
 * mode, the per-row "more" sheet for rename and delete, and per-folder script counts. Its public
 * static helpers are shared by the other fragment tests: host attaches a fragment, click and idle
 * flush posted work, row lays out a RecyclerView and finds a row view, dialog finds a child dialog
 * by tag, and folder and script insert records. Dialogs are child fragments of the tab, so each
 * click that opens or closes one must be followed by an idle before the next lookup.
 */
package com.lorreria.jzyjtcq.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.base.BaseDialogFragment;
import com.lorreria.jzyjtcq.ui.dialog.EditNameDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.NewFolderDialogFrm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import database.DbManager;
import db.FolderDaoHelper;
import db.ScriptDaoHelper;

/** Folder tab: new folder, edit mode delete, the folder "more" sheet, and counts by folder name. */
@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {

    @After
    public void closeDb() {
        // ConfidenceScriptApp opens the database only when no session is held yet.
        DbManager.instance = null;
    }

    /**
     * Adds the fragment to a fresh activity's content view with commitNow, then idles so work
     * posted during creation has run before the test reads the fragment.
     */
    public static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and then idles, so dialog transactions and list updates triggered by the click are
     * finished before the next step.
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * RecyclerView creates no rows until measured and laid out, so the list is given a 1080 by
     * 1920 frame first; if the position is still not on screen, the holder lookup returns null and
     * this throws. An id of 0 returns the whole row instead of a child view.
     */
    public static View row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * Finds a dialog among the owner's child fragments by its tag and casts it to whatever type
     * the caller expects; it returns null once the dialog is gone.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseDialogFragment> T dialog(Fragment owner, String tag) {
        return (T) owner.getChildFragmentManager().findFragmentByTag(tag);
    }

    public static long folder(String name) {
        // Passes a null id so the DAO assigns one, and returns that new row id.
        return FolderDaoHelper.getInstance().insert(new FolderData(null, name, 0, 1, 1));
    }

    public static ScriptWordData script(String title, String folderPath, long updateTime) {
        // The text is derived from the title, and the same time is used for both timestamps; a
        // null folderPath makes a script that belongs to no folder.
        ScriptWordData data = new ScriptWordData(null, title, "text of " + title, folderPath, updateTime, updateTime);
        ScriptDaoHelper.saveWordInfo(data);
        return data;
    }

    @Test
    public void newFolderThenSelectAllAndDelete() {
        FolderFragment fragment = host(new FolderFragment());
        click(fragment.addButton);
        NewFolderDialogFrm add = dialog(fragment, "NewFolderDialogFrm");
        // Confirming with an empty name must store nothing and keep the dialog open.
        click(add.view.findViewById(R.id.btn_confirm));
        assertEquals(0, FolderDaoHelper.getDao().count());
        assertTrue(add.isAdded());

        // The surrounding spaces are trimmed, so the stored name is "Work".
        add.nameEdit.setText(" Work ");
        click(add.view.findViewById(R.id.btn_confirm));
        assertNull(dialog(fragment, "NewFolderDialogFrm"));
        assertEquals("1 " + fragment.getString(R.string.folder_folder_num_unit), fragment.titleText.getText().toString());
        FolderData stored = fragment.adapter.getData().get(0);
        assertEquals("Work", stored.getFolderName());
        // The update time is stored in seconds, so it is compared with the current time divided by
        // 1000, within 5 seconds.
        assertEquals(System.currentTimeMillis() / 1000, stored.getUpdateTime(), 5);

        click(fragment.editToggleLayout);
        click(fragment.selectAllLayout);
        assertTrue(fragment.hasSelection);
        click(fragment.deleteLayout);
        click(dialog(fragment, "DeleteDialogFrm").view.findViewById(R.id.deleteSubmitTv));
        assertEquals(0, FolderDaoHelper.getDao().count());
        assertTrue(fragment.adapter.getData().isEmpty());
    }

    @Test
    public void tapInEditModeTogglesSelection() {
        folder("A");
        folder("B");
        FolderFragment fragment = host(new FolderFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        click(fragment.editToggleLayout);
        // In edit mode a tap on the second row selects only that folder, so the select-all icon
        // stays off while a selection exists.
        click(row(list, 1, 0));
        assertTrue(fragment.hasSelection);
        assertFalse(fragment.selectAllIcon.isSelected());
        click(fragment.deleteLayout);
        click(dialog(fragment, "DeleteDialogFrm").view.findViewById(R.id.deleteSubmitTv));
        // Only folder B was selected, so A survives the delete and the selection state is cleared
        // afterwards.
        assertEquals("A", FolderDaoHelper.getDao().loadAll().get(0).getFolderName());
        assertEquals(1, FolderDaoHelper.getDao().count());
        assertFalse(fragment.hasSelection);
        assertFalse(fragment.deleteIcon.isSelected());
    }

    @Test
    public void moreSheetRenamesAndDeletes() {
        folder("Old");
        FolderFragment fragment = host(new FolderFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The row's more icon opens the folder sheet; its manage entry opens the rename dialog,
        // and the new name must reach both the database and the adapter.
        click(row(list, 0, R.id.fileSelectShowIv));
        click(dialog(fragment, "MoreFolderDialogFrm").view.findViewById(R.id.mManageTv));
        EditNameDialogFrm rename = dialog(fragment, "EditNameDialogFrm");
        rename.editText.setText("New");
        click(rename.view.findViewById(R.id.editNameSubmitBtn));
        assertEquals("New", FolderDaoHelper.getDao().loadAll().get(0).getFolderName());
        assertEquals("New", fragment.adapter.getData().get(0).getFolderName());

        click(row(list, 0, R.id.fileSelectShowIv));
        click(dialog(fragment, "MoreFolderDialogFrm").view.findViewById(R.id.moreFolderDeleteTv));
        click(dialog(fragment, "DeleteDialogFrm").view.findViewById(R.id.deleteSubmitTv));
        assertEquals(0, FolderDaoHelper.getDao().count());
        assertTrue(fragment.adapter.getData().isEmpty());
    }

    @Test
    public void countsMatchScriptsByFolderName() {
        // Counts match scripts by folder name only: the two scripts with path "Talks" are counted,
        // while the one whose path is the folder's id and the one with no path are not, giving 2.
        long id = folder("Talks");
        script("one", "Talks", 1);
        script("two", "Talks", 2);
        script("by id", String.valueOf(id), 3);
        script("loose", null, 4);
        FolderFragment fragment = host(new FolderFragment());
        assertEquals(2, fragment.adapter.getData().get(0).getFileNum());
    }
}
