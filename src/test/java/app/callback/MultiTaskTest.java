/*
 * Builds a mode-23 MultiTask around a mode-6 MultiTask, and only the inner one holds the shown
 * AlertDialog, so both checks reach the prompt through that inner object.
 */
package app.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Camera permission result (mode 23): only a full grant goes on; a denial closes the prompt. */
@RunWith(RobolectricTestRunner.class)
public class MultiTaskTest {

    @Test
    public void partialGrantKeepsThePromptAndDenialClosesIt() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AlertDialog prompt = new AlertDialog.Builder(activity).setMessage("camera").show();
        MultiTask result = new MultiTask(23, new MultiTask(6, null, false, prompt), activity);

        // Granted with false as the last flag, which this test treats as a partial grant, so the
        // prompt must stay on screen.
        result.onGranted(Collections.singletonList("android.permission.CAMERA"), false);
        assertTrue(prompt.isShowing());

        // A denial of the same permission must then dismiss it.
        result.onDenied(Collections.singletonList("android.permission.CAMERA"), false);
        assertFalse(prompt.isShowing());
    }
}
