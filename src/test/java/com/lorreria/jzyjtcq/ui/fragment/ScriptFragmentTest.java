/*
 * Drives ScriptFragment under Robolectric against the data behind ScriptDaoHelper. Each test seeds
 * scripts and folders with FolderFragmentTest's helpers, hosts the fragment and clicks its views
 * and the views of the dialogs it opens. It then checks both the screen state and the stored rows.
 * Dialogs are looked up by name through dialog(), so a null result shows that none was opened.
 */
package com.lorreria.jzyjtcq.ui.fragment;

import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.click;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.dialog;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.folder;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.host;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.row;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.script;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.dialog.EditNameDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.MoreDocDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.TransferFileDialogFrm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import database.DbManager;
import db.ScriptDaoHelper;

/** Script tab: list, edit mode, select all, delete, and the row's "more" sheet. */
@RunWith(RobolectricTestRunner.class)
public class ScriptFragmentTest {

    @After
    public void closeDb() {
        // Drops the static DbManager instance after every test, so the next test cannot reach this
        // test's manager through that field.
        DbManager.instance = null;
    }

    /**
     * Reloads the row by id from the DAO, so assertions see what was saved rather than the object
     * the test already holds.
     */
    private static ScriptWordData stored(ScriptWordData data) {
        return ScriptDaoHelper.getDao().load(data.getId());
    }

    @Test
    public void editModeSelectAllAndDelete() {
        script("A", null, 1);
        script("B", "Work", 2);
        ScriptFragment fragment = host(new ScriptFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.RclScriptWords);
        // The count label is the number, a space and R.string.word; both seeded scripts count,
        // with or without a folder.
        assertEquals("2 " + fragment.getString(R.string.word), fragment.countText.getText().toString());
        assertEquals(2, fragment.adapter.getData().size());

        click(fragment.editLayout);
        assertEquals(View.VISIBLE, fragment.bottomBar.getVisibility());
        // With edit mode on but nothing selected, delete opens no confirmation dialog.
        click(fragment.deleteLayout);
        assertNull(dialog(fragment, "DeleteDialogFrm"));

        // One of two rows selected sets hasSelected but leaves the select-all icon off; selecting
        // the second row by hand turns it on.
        click(row(list, 0, 0));
        assertTrue(fragment.hasSelected);
        assertFalse(fragment.selectAllIcon.isSelected());
        click(row(list, 1, 0));
        assertTrue(fragment.selectAllIcon.isSelected());

        click(fragment.deleteLayout);
        // Confirming removes both rows from storage, resets the count to 0 and clears the selected
        // and delete-icon states.
        click(dialog(fragment, "DeleteDialogFrm").view.findViewById(R.id.deleteSubmitTv));
        assertEquals(0, ScriptDaoHelper.getDao().count());
        assertEquals("0 " + fragment.getString(R.string.word), fragment.countText.getText().toString());
        assertFalse(fragment.hasSelected);
        assertFalse(fragment.deleteIcon.isSelected());
    }

    @Test
    public void everyPullReloadsTheList() {
        ScriptFragment fragment = host(new ScriptFragment());
        // Each pass stores one more script after the fragment has loaded, so the list keeps the
        // old size (pass 1: 0, pass 2: 1) until a pull refresh reloads it to 1, then 2.
        for (int pull = 1; pull <= 2; pull++) {
            script("S" + pull, null, pull);
            assertEquals(pull - 1, fragment.adapter.getData().size());
            assertTrue(fragment.refreshLayout.autoRefresh());
            // Advancing the main looper by 3 seconds lets the refresh's posted work run before the
            // size is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(pull, fragment.adapter.getData().size());
        }
    }

    @Test
    public void leavingEditModeClearsSelectionAndTapOpensEditor() {
        ScriptWordData data = script("A", null, 1);
        ScriptFragment fragment = host(new ScriptFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.RclScriptWords);
        click(fragment.editLayout);
        click(fragment.selectAllLayout);
        assertTrue(fragment.adapter.getData().get(0).getSelected());
        // Leaving and re-entering edit mode keeps rows in edit state but clears every row's
        // selection and the select-all icon.
        click(fragment.editLayout);
        click(fragment.editLayout);
        assertTrue(fragment.adapter.getData().get(0).getEditBl());
        assertFalse(fragment.adapter.getData().get(0).getSelected());
        assertFalse(fragment.selectAllIcon.isSelected());

        // Out of edit mode, a row tap opens NewScriptActivity with the script as the parcelable
        // extra wordData, matched here by id.
        click(fragment.editLayout);
        click(row(list, 0, 0));
        Intent started = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(NewScriptActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(data.getId(), ((ScriptWordData) started.getParcelableExtra("wordData")).getId());
    }

    @Test
    public void moreSheetRenamesMovesAndDeletes() {
        folder("Work");
        ScriptWordData data = script("A", null, 1);
        ScriptFragment fragment = host(new ScriptFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.RclScriptWords);

        // The row's scriptSelectShowIv opens the more sheet; a rename must reach both the stored
        // row and the adapter's copy.
        click(row(list, 0, R.id.scriptSelectShowIv));
        MoreDocDialogFrm more = dialog(fragment, "MoreDocDialogFrm");
        click(more.view.findViewById(R.id.mEditTv));
        EditNameDialogFrm edit = dialog(fragment, "EditNameDialogFrm");
        edit.editText.setText("Renamed");
        click(edit.view.findViewById(R.id.editNameSubmitBtn));
        assertEquals("Renamed", stored(data).getTitle());
        assertEquals("Renamed", fragment.adapter.getData().get(0).getTitle());

        click(row(list, 0, R.id.scriptSelectShowIv));
        click(((MoreDocDialogFrm) dialog(fragment, "MoreDocDialogFrm")).view.findViewById(R.id.mShareTv));
        TransferFileDialogFrm transfer = dialog(fragment, "TransferFileDialogFrm");
        // Picking the transfer list's first row and confirming must leave Work, the only seeded
        // folder, as the stored folder path.
        click(row(transfer.view.findViewById(R.id.rv_transfer_folder), 0, 0));
        click(transfer.view.findViewById(R.id.tv_transfer_confirm));
        assertEquals("Work", stored(data).getFolderPath());

        click(row(list, 0, R.id.scriptSelectShowIv));
        // Delete from the sheet also asks for confirmation before the row leaves storage and the
        // adapter.
        click(((MoreDocDialogFrm) dialog(fragment, "MoreDocDialogFrm")).view.findViewById(R.id.moreDocDeleteTv));
        click(dialog(fragment, "DeleteDialogFrm").view.findViewById(R.id.deleteSubmitTv));
        assertEquals(0, ScriptDaoHelper.getDao().count());
        assertTrue(fragment.adapter.getData().isEmpty());
    }
}
