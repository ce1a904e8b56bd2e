package com.lorreria.jzyjtcq.ui.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dialog whose shouldCancel() is false stays open on back. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    public static class Sheet extends BaseDialogFragment {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public boolean shouldCancel() {
            return false;
        }

        @Override
        public void configWindow(Window window) {
        }
    }

    @Test
    public void backDoesNotCancelAnUncancelableDialog() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Sheet sheet = new Sheet();
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        activity.getSupportFragmentManager().executePendingTransactions();

        sheet.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sheet.isAdded());
        assertTrue(sheet.getDialog().isShowing());
    }
}
