/*
 * Tests the script editor in both its modes. Saving writes a new row only when both title and
 * content are filled, and an event carrying the saved row is posted on the default EventBus. An
 * editor opened through startWithData saves over the existing row and keeps its folder and
 * creation time. Leaving with unsaved text shows a dialog through DialogHelper: neutral stays on
 * the screen, negative leaves without saving. The test class subscribes to the bus so it can read
 * the posted event.
 */
package com.lorreria.jzyjtcq.ui.activity.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.DialogHelper;
import database.DbManager;
import db.ScriptDaoHelper;

/** New script and edit script, from the editor to the database and back. */
@RunWith(RobolectricTestRunner.class)
public class NewScriptActivityTest {
    /**
     * Holds the last ScriptWordEvent posted while this test was registered.
     */
    private ScriptWordEvent event;

    @Subscribe
    public void onEvent(ScriptWordEvent event) {
        this.event = event;
    }

    /**
     * Registers before every test so that the event posted during save reaches this instance.
     * Unregistering afterwards keeps the bus from delivering to an instance of a test that has
     * finished.
     */
    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void closeDb() {
        EventBus.getDefault().unregister(this);
        DbManager.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newScriptIsSavedOnlyWithTitleAndContent() {
        NewScriptActivity activity = Robolectric.buildActivity(NewScriptActivity.class).setup().get();
        // With a title but no content, save must neither write a row nor close the screen.
        activity.titleInput.setText("Speech");
        activity.saveButton.performClick();
        assertEquals(0, ScriptDaoHelper.getDao().count());
        assertFalse(activity.isFinishing());

        activity.contentInput.setText("Hello there");
        // Filling both fields marks the save button selected. The count label shows 11 because
        // "Hello there" is eleven characters, counting the space.
        assertTrue(activity.saveButton.isSelected());
        assertTrue(activity.countLabel.getText().toString().contains(" 11 "));
        activity.saveButton.performClick();
        ScriptWordData saved = ScriptDaoHelper.getDao().loadAll().get(0);
        assertEquals("Speech", saved.getTitle());
        assertEquals("Hello there", saved.getContent());
        // The posted event must carry the row that was just stored, identified by its id.
        assertEquals(saved.getId(), event.getWordData().getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editReplacesTheRowAndBackAsksBeforeLeaving() {
        // startWithData needs a real activity to start from, so a plain host is used and the
        // intent it starts is captured to build the editor.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScriptWordData data = new ScriptWordData(null, "Old", "old text", "Work", 5, 5);
        ScriptDaoHelper.saveWordInfo(data);
        NewScriptActivity.startWithData(host, data);
        NewScriptActivity activity = Robolectric.buildActivity(NewScriptActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Old", activity.titleInput.getText().toString());
        // Saving an edited script replaces the row in place. The count stays 1, and the folder
        // "Work" and creation time 5 come from the data that was passed in.
        activity.contentInput.setText("new text");
        activity.saveButton.performClick();
        ScriptWordData saved = ScriptDaoHelper.getDao().loadAll().get(0);
        assertEquals(1, ScriptDaoHelper.getDao().count());
        assertEquals("new text", saved.getContent());
        assertEquals("Work", saved.getFolderPath());
        assertEquals(5, saved.getCreateTime());

        // A new, empty editor with unsaved text must ask before leaving.
        activity = Robolectric.buildActivity(NewScriptActivity.class).setup().get();
        activity.contentInput.setText("draft");
        activity.backButton.performClick();
        AlertDialog dialog = DialogHelper.currentDialog;
        // Neutral only closes the dialog and keeps the editor open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.backButton.performClick();
        // Negative leaves without saving the draft, so the database still holds just the one row.
        DialogHelper.currentDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, ScriptDaoHelper.getDao().count());
    }
}
