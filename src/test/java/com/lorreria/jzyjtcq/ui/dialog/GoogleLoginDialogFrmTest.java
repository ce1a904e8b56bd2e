/*
 * Shows the sign-in sheet in a bare FragmentActivity and checks that its single button removes it,
 * reusing the idle and click helpers from FolderFragmentTest.
 */
package com.lorreria.jzyjtcq.ui.dialog;

import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.click;
import static com.lorreria.jzyjtcq.ui.fragment.FolderFragmentTest.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.lorreria.jzyjtcq.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import database.DbManager;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginDialogFrmTest {

    @After
    public void closeDb() {
        // Drops the held database session so the next test's application start opens the database
        // again.
        DbManager.instance = null;
    }

    @Test
    public void itsButtonDismissesTheSheet() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoogleLoginDialogFrm sheet = new GoogleLoginDialogFrm();
        sheet.show(activity.getSupportFragmentManager(), "GoogleLoginDialogFrm");
        // Lets the show transaction commit so the sheet's dialog and view exist before they are
        // read.
        idle();
        assertTrue(sheet.getDialog().isShowing());
        click(sheet.view.findViewById(R.id.mGoogleTv));
        assertFalse(sheet.isAdded());
    }
}
