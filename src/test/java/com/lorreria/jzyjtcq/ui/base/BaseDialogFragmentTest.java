/*
 * Checks that a dialog fragment whose shouldCancel() is false ignores the back key: the delete
 * confirmation is shown in a plain AppCompatActivity, back is pressed on its dialog, and the
 * fragment and its dialog must both remain.
 */
package com.lorreria.jzyjtcq.ui.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.lorreria.jzyjtcq.ui.dialog.DeleteDialogFrm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dialog whose shouldCancel() is false (the delete confirmation) stays open on back. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    @Test
    public void backDoesNotCancelAnUncancelableDialog() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        DeleteDialogFrm sheet = DeleteDialogFrm.newInstance();
        sheet.show(activity.getSupportFragmentManager(), "DeleteDialogFrm");
        // Runs the show transaction at once so getDialog returns the created dialog on the next
        // lines.
        activity.getSupportFragmentManager().executePendingTransactions();

        sheet.getDialog().onBackPressed();
        // Idles the main looper so any dismissal posted by the back press would already have run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sheet.isAdded());
        assertTrue(sheet.getDialog().isShowing());
    }
}
