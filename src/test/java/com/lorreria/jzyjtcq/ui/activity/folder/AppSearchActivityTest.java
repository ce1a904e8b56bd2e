/*
 * Tests the search screen against a real database filled through the DAO helpers. Text typed in
 * searchInput filters scripts by title or content and folders by name. filterGroup swaps the
 * results list between the script and folder adapters. Rows and their "more" icons open dialog
 * fragments, which the helpers find by tag and drive through their views. Every click idles the
 * main looper so that fragment transactions and posted work are done before the next assert.
 */
package com.lorreria.jzyjtcq.ui.activity.folder;

import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.base.BaseDialogFragment;
import com.lorreria.jzyjtcq.ui.dialog.EditNameDialogFrm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import database.DbManager;
import db.FolderDaoHelper;
import db.ScriptDaoHelper;

/** Search: scripts by title or content, folders by name, and the script row's actions. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchActivityTest {

    /**
     * Clears the cached database manager so that the next test opens a fresh database and does not
     * reuse this test's handle.
     */
    @After
    public void closeDb() {
        DbManager.instance = null;
    }

    /**
     * Clicks usually show or dismiss fragments through posted transactions, so the main looper is
     * drained before anything is looked up.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list is measured and laid out at 1080 by 1920 so the RecyclerView binds view holders.
     * Before layout, findViewHolderForAdapterPosition returns null. An id of 0 selects the whole
     * row instead of a child view.
     */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /**
     * A null id lets the DAO assign one, and the given time is used as both the creation time and
     * the update time.
     */
    private static void script(String title, String content, String folderPath, long time) {
        ScriptDaoHelper.saveWordInfo(new ScriptWordData(null, title, content, folderPath, time, time));
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseDialogFragment> T dialog(AppSearchActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The rename dialog must dismiss itself after submit, which is why it must be gone once the
     * click is drained.
     */
    private static void rename(AppSearchActivity activity, String name) {
        EditNameDialogFrm rename = dialog(activity, "EditNameDialogFrm");
        rename.editText.setText(name);
        click(rename.view.findViewById(R.id.editNameSubmitBtn));
        assertNull(dialog(activity, "EditNameDialogFrm"));
    }

    private static AppSearchActivity search() {
        return Robolectric.buildActivity(AppSearchActivity.class).setup().get();
    }

    @Test
    public void findsScriptsByTitleOrContentAndFoldersByName() {
        script("Alpha", "first words", null, 1);
        script("Beta", "about alpha", "Work", 2);
        script("Gamma", "other", "Work", 3);
        FolderDaoHelper.getInstance().insert(new FolderData(null, "Work", 0, 1, 1));
        FolderDaoHelper.getInstance().insert(new FolderData(null, "Home", 0, 1, 1));
        AppSearchActivity activity = search();
        // An empty query lists every script.
        assertEquals(3, activity.scriptAdapter.getData().size());

        // Matching ignores case and looks at title and content. "ALPHA" matches Alpha by its title
        // and Beta by "about alpha", but not Gamma, and the results come out in the order Alpha,
        // Beta.
        activity.searchInput.setText("ALPHA");
        assertEquals(2, activity.scriptAdapter.getData().size());
        assertEquals("Alpha", activity.scriptAdapter.getData().get(0).getTitle());
        assertEquals("Beta", activity.scriptAdapter.getData().get(1).getTitle());

        // Switching to folders puts fileAdapter on the list and filters with the current text.
        // "ALPHA" matches no folder name, so the folder list is empty.
        activity.filterGroup.check(R.id.radio_folder);
        assertSame(activity.fileAdapter, activity.resultList.getAdapter());
        assertTrue(activity.fileAdapter.getData().isEmpty());
        // "wor" matches Work but not Home. Work's file count is 2 because both Beta and Gamma are
        // stored under "Work".
        activity.searchInput.setText("wor");
        FolderData work = activity.fileAdapter.getData().get(0);
        assertEquals(1, activity.fileAdapter.getData().size());
        assertEquals(2, work.getFileNum());

        // Tapping a folder row opens FolderActivity with the folder's name under "folderName".
        click(row(activity.resultList, 0, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Work", started.getStringExtra("folderName"));
    }

    @Test
    public void scriptRowOpensEditorAndItsSheetDeletes() {
        script("Alpha", "first words", null, 1);
        AppSearchActivity activity = search();
        click(row(activity.resultList, 0, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("Alpha", ((ScriptWordData) started.getParcelableExtra("wordData")).getTitle());

        // The row's more icon opens MoreDocDialogFrm. Deleting from it goes through
        // DeleteDialogFrm, and the confirm click removes the script from both the database and the
        // list.
        click(row(activity.resultList, 0, R.id.scriptSelectShowIv));
        BaseDialogFragment more = (BaseDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("MoreDocDialogFrm");
        click(more.view.findViewById(R.id.moreDocDeleteTv));
        BaseDialogFragment delete = (BaseDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DeleteDialogFrm");
        click(delete.view.findViewById(R.id.deleteSubmitTv));
        assertEquals(0, ScriptDaoHelper.getDao().count());
        assertTrue(activity.scriptAdapter.getData().isEmpty());
    }

    @Test
    public void scriptSheetRenamesAndMovesToAFolder() {
        script("Alpha", "first words", null, 1);
        folder("Work");
        AppSearchActivity activity = search();
        click(row(activity.resultList, 0, R.id.scriptSelectShowIv));
        // mEditTv leads to the rename dialog, and the new title is written to the stored row.
        click(dialog(activity, "MoreDocDialogFrm").view.findViewById(R.id.mEditTv));
        rename(activity, "Omega");
        assertEquals("Omega", ScriptDaoHelper.getDao().loadAll().get(0).getTitle());

        click(row(activity.resultList, 0, R.id.scriptSelectShowIv));
        // mShareTv opens the transfer dialog. Picking the first folder row and confirming stores
        // "Work" as the script's folder path and dismisses the dialog.
        click(dialog(activity, "MoreDocDialogFrm").view.findViewById(R.id.mShareTv));
        BaseDialogFragment move = dialog(activity, "TransferFileDialogFrm");
        click(row(move.view.findViewById(R.id.rv_transfer_folder), 0, 0));
        click(move.view.findViewById(R.id.tv_transfer_confirm));
        assertEquals("Work", ScriptDaoHelper.getDao().loadAll().get(0).getFolderPath());
        assertNull(dialog(activity, "TransferFileDialogFrm"));
    }

    @Test
    public void folderSheetRenamesAndDeletes() {
        folder("Old");
        AppSearchActivity activity = search();
        // In folder mode the row's more icon opens MoreFolderDialogFrm, where mManageTv renames
        // the folder and moreFolderDeleteTv deletes it after confirmation.
        activity.filterGroup.check(R.id.radio_folder);
        click(row(activity.resultList, 0, R.id.fileSelectShowIv));
        click(dialog(activity, "MoreFolderDialogFrm").view.findViewById(R.id.mManageTv));
        rename(activity, "New");
        assertEquals("New", FolderDaoHelper.getDao().loadAll().get(0).getFolderName());

        click(row(activity.resultList, 0, R.id.fileSelectShowIv));
        click(dialog(activity, "MoreFolderDialogFrm").view.findViewById(R.id.moreFolderDeleteTv));
        click(dialog(activity, "DeleteDialogFrm").view.findViewById(R.id.deleteSubmitTv));
        assertEquals(0, FolderDaoHelper.getDao().count());
    }
}
