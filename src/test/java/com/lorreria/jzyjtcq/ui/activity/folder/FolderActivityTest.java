/*
 * Tests the folder screen with data written by the helpers shared from FolderFragmentTest. The
 * screen takes its folder from the "folderName" extra and lists only that folder's scripts, sorted
 * by name. Tapping a row opens the editor with the script. Edit mode with select-all and a
 * confirmed delete removes only the listed scripts. The back button finishes the screen.
 */
package com.lorreria.jzyjtcq.ui.activity.folder;

import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.click;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.folder;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.idle;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.row;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.script;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.dialog.DeleteDialogFrm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import database.DbManager;
import db.ScriptDaoHelper;

/** Folder screen: the folder's scripts by name, opening one, deleting the selected ones, back. */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    /**
     * Drops the cached database manager so that every test starts on its own database.
     */
    @After
    public void closeDb() {
        DbManager.instance = null;
    }

    @Test
    public void listsOpensAndDeletesTheFolderScripts() {
        // Two scripts belong to "Talks" and one has no folder, so the screen's filter and the
        // scope of the delete can both be checked.
        folder("Talks");
        script("first", "Talks", 1);
        script("second", "Talks", 2);
        script("elsewhere", null, 3);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FolderActivity.class)
                .putExtra("folderName", "Talks");
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        // The list is filled from posted work, so the looper is drained before the adapter is
        // read.
        idle();
        RecyclerView list = activity.findViewById(R.id.mainList);
        assertEquals(2, activity.scriptAdapter.getData().size());
        assertEquals("first", activity.scriptAdapter.getData().get(0).getTitle());

        // Row 1 is "second", and it must reach the editor as the "wordData" extra.
        click(row(list, 1, 0));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("second", ((ScriptWordData) edit.getParcelableExtra("wordData")).getTitle());

        // The delete must reach only the selected scripts of this folder, leaving "elsewhere" as
        // the one row in the database.
        click(activity.editToggleView);
        click(activity.selectAllButton);
        click(activity.deleteButton);
        DeleteDialogFrm confirm = (DeleteDialogFrm) activity.getSupportFragmentManager().findFragmentByTag("DeleteDialogFrm");
        click(confirm.view.findViewById(R.id.deleteSubmitTv));
        assertTrue(activity.scriptAdapter.getData().isEmpty());
        assertEquals("elsewhere", ScriptDaoHelper.getDao().loadAll().get(0).getTitle());
        assertEquals(1, ScriptDaoHelper.getDao().count());

        click(activity.backButton);
        assertTrue(activity.isFinishing());
    }
}
