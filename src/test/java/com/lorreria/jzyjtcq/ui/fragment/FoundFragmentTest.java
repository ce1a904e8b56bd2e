/*
 * Tests the found tab: the date header, a combined list of folders and loose scripts with its
 * order, what tapping rows starts, the "more" sheets for scripts and folders, and moving a script
 * into a folder. It uses the FolderFragmentTest helpers to host fragments, insert records, click,
 * and find rows and dialogs; all data lives in the real database, and the fragment's adapter is
 * read directly to check what the list shows.
 */
package com.lorreria.jzyjtcq.ui.fragment;

import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.click;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.dialog;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.folder;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.host;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.row;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.script;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.FolderScriptData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.activity.cue.CueCardActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.FolderActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.dialog.EditNameDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.TransferFileDialogFrm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.List;

import database.DbManager;
import db.FolderDaoHelper;
import db.ScriptDaoHelper;

/** Found tab: date line, mixed list and its order, row taps, the "more" sheets, moving a script. */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

    @After
    public void closeDb() {
        DbManager.instance = null;
    }

    /**
     * Each call looks the list up again from the fragment's view, so callers always lay out the
     * current list.
     */
    static RecyclerView list(FoundFragment fragment) {
        return fragment.getView().findViewById(R.id.rv_found);
    }

    @Test
    public void listsFoldersFirstThenLooseScriptsAndOpensRows() {
        folder("F");
        // Script "inside" belongs to folder F, so it adds to F's count rather than getting its own
        // row; the loose scripts get update times 200 and 100.
        script("inside", "F", 50);
        script("newer", null, 200);
        script("older", null, 100);
        FoundFragment fragment = host(new FoundFragment());

        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 to 7, so one is subtracted to index the week_days array; MONTH
        // already runs 0 to 11 and indexes months directly. The header reads weekday, comma,
        // month, space, day, comma, year.
        String day = fragment.getResources().getStringArray(R.array.week_days)[now.get(Calendar.DAY_OF_WEEK) - 1];
        String month = fragment.getResources().getStringArray(R.array.months)[now.get(Calendar.MONTH)];
        assertEquals(day + "," + month + " " + now.get(Calendar.DAY_OF_MONTH) + "," + now.get(Calendar.YEAR),
                ((TextView) fragment.getView().findViewById(R.id.tv_date)).getText().toString());

        List<FolderScriptData> rows = fragment.adapter.getData();
        // Folders come first, then loose scripts in ascending update time, so "older" (100)
        // precedes "newer" (200).
        assertEquals(3, rows.size());
        assertEquals("F", rows.get(0).getTitle());
        assertEquals(1, rows.get(0).getFileNum());
        assertEquals("older", rows.get(1).getTitle());
        assertEquals("newer", rows.get(2).getTitle());

        ShadowActivity shadow = shadowOf(fragment.requireActivity());
        // A folder row must start FolderActivity with the folder's name, a script row must start
        // NewScriptActivity with the script itself as the wordData extra; each
        // getNextStartedActivity removes the intent it returns.
        click(row(list(fragment), 0, 0));
        Intent folderIntent = shadow.getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), folderIntent.getComponent().getClassName());
        assertEquals("F", folderIntent.getStringExtra("folderName"));
        click(row(list(fragment), 1, 0));
        Intent editIntent = shadow.getNextStartedActivity();
        assertEquals(NewScriptActivity.class.getName(), editIntent.getComponent().getClassName());
        assertEquals("older", ((ScriptWordData) editIntent.getParcelableExtra("wordData")).getTitle());
        click(fragment.cueCardButton);
        assertEquals(CueCardActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scriptSheetRenamesAndDeletes() {
        script("draft", null, 1);
        FoundFragment fragment = host(new FoundFragment());
        // On a script row the manage icon opens the document sheet, whose edit entry opens rename
        // and whose delete entry goes through the delete confirmation.
        click(row(list(fragment), 0, R.id.mManageIv));
        click(dialog(fragment, "MoreDocDialogFrm").view.findViewById(R.id.mEditTv));
        EditNameDialogFrm rename = dialog(fragment, "EditNameDialogFrm");
        rename.editText.setText("final");
        click(rename.view.findViewById(R.id.editNameSubmitBtn));
        assertEquals("final", ScriptDaoHelper.getDao().loadAll().get(0).getTitle());
        assertEquals("final", fragment.adapter.getData().get(0).getTitle());

        click(row(list(fragment), 0, R.id.mManageIv));
        click(dialog(fragment, "MoreDocDialogFrm").view.findViewById(R.id.moreDocDeleteTv));
        click(dialog(fragment, "DeleteDialogFrm").view.findViewById(R.id.deleteSubmitTv));
        assertEquals(0, ScriptDaoHelper.getDao().count());
        assertTrue(fragment.adapter.getData().isEmpty());
    }

    @Test
    public void folderSheetRenamesAndDeletes() {
        folder("F");
        FoundFragment fragment = host(new FoundFragment());
        // The same icon on a folder row opens the folder sheet instead, so the sheet is picked by
        // the row's kind.
        click(row(list(fragment), 0, R.id.mManageIv));
        click(dialog(fragment, "MoreFolderDialogFrm").view.findViewById(R.id.mManageTv));
        EditNameDialogFrm rename = dialog(fragment, "EditNameDialogFrm");
        rename.editText.setText("G");
        click(rename.view.findViewById(R.id.editNameSubmitBtn));
        assertEquals("G", FolderDaoHelper.getDao().loadAll().get(0).getFolderName());
        assertEquals("G", fragment.adapter.getData().get(0).getTitle());

        click(row(list(fragment), 0, R.id.mManageIv));
        click(dialog(fragment, "MoreFolderDialogFrm").view.findViewById(R.id.moreFolderDeleteTv));
        click(dialog(fragment, "DeleteDialogFrm").view.findViewById(R.id.deleteSubmitTv));
        assertEquals(0, FolderDaoHelper.getDao().count());
        assertTrue(fragment.adapter.getData().isEmpty());
    }

    @Test
    public void movingAScriptCountsItOnBothTabs() {
        folder("A");
        folder("B");
        script("talk", null, 1);
        FolderFragment folders = host(new FolderFragment());
        // The found tab is added to the activity that already hosts the folder tab, so one move
        // can be checked on both.
        FoundFragment fragment = new FoundFragment();
        folders.requireActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // Row 2 is the script, after the folders A and B.
        click(row(list(fragment), 2, R.id.mManageIv));
        click(dialog(fragment, "MoreDocDialogFrm").view.findViewById(R.id.mShareTv));
        TransferFileDialogFrm move = dialog(fragment, "TransferFileDialogFrm");
        RecyclerView choices = move.view.findViewById(R.id.rv_transfer_folder);
        // Confirming with no folder chosen must leave the dialog open and the script without a
        // folder.
        click(move.view.findViewById(R.id.tv_transfer_confirm));
        assertTrue(move.isAdded());
        assertNull(ScriptDaoHelper.getDao().loadAll().get(0).getFolderPath());

        // Choosing row 0 moves the script into A, which the folder tab must show as A = 1, B = 0;
        // the found tab drops the script's own row, leaving two folder rows with A counting 1.
        click(row(choices, 0, 0));
        click(move.view.findViewById(R.id.tv_transfer_confirm));
        assertEquals("A", ScriptDaoHelper.getDao().loadAll().get(0).getFolderPath());
        assertEquals(1, folders.adapter.getData().get(0).getFileNum());
        assertEquals(0, folders.adapter.getData().get(1).getFileNum());
        assertEquals(2, fragment.adapter.getData().size());
        assertEquals(1, fragment.adapter.getData().get(0).getFileNum());
    }
}
