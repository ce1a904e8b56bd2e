/*
 * Drives the float-window screen under Robolectric by clicking its views and moving the main
 * looper's virtual clock forward. Each test builds the activity from an intent that carries a
 * script whose content is SCRIPT. Pressing play starts a countdown and then auto-scrolling, and
 * pressing it again pauses. Reaching the end of the text stops scrolling and resets the play
 * state. The float button asks for overlay permission with request code 1001 when it is missing
 * and carries on from the result, or, when permission is held, starts FloatingScrollViewService
 * with the script text and then opens the home screen.
 */
package com.lorreria.jzyjtcq.ui.activity.cue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.service.FloatingScrollViewService;
import com.lorreria.jzyjtcq.ui.view.AutoScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** Float-window screen: play / pause, and handing the script to the floating overlay. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowActivityTest {

    static final String SCRIPT = new String(new char[300]).replace("\0", "A line of the floating script\n");

    /**
     * The activity reads its script from the "wordData" extra, and setup() runs create, start and
     * resume so the views are ready to be clicked.
     */
    static FloatWindowActivity open() {
        ScriptWordData data = new ScriptWordData();
        data.setContent(SCRIPT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatWindowActivity.class).putExtra("wordData", data);
        return Robolectric.buildActivity(FloatWindowActivity.class, intent).setup().get();
    }

    @Test
    public void playCountsDownThenTogglesScrolling() {
        FloatWindowActivity activity = open();
        activity.playImage.performClick();
        // While the countdown runs the button is disabled, so a second click cannot start a second
        // countdown on top of the first.
        assertFalse(activity.playImage.isEnabled());
        // 4100 ms of virtual time lets the posted countdown steps run to completion, after which
        // scrolling has started and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertTrue(activity.scrollView.scrolled);
        assertTrue(activity.playImage.isEnabled());

        // Once the countdown is over, the same button toggles play off at once with no countdown,
        // clearing both the scroll flag and the selected state.
        activity.playImage.performClick();
        assertFalse(activity.scrollView.scrolled);
        assertFalse(activity.playImage.isSelected());
    }

    @Test
    public void endOfTextStopsAndResetsPlay() throws Exception {
        FloatWindowActivity activity = open();
        activity.playImage.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        AutoScrollView view = activity.scrollView;
        // Scrolling is paused so the position can be moved without a tick running in between. The
        // position is set to the child's height minus the view's height, which is the largest
        // possible offset. Scrolling then resumes, so the next tick lands on the end.
        view.setScrolled(false);
        view.scrollPosition = view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight();
        view.setScrolled(true);

        // Runs the scroll ticks through the timer helper from CueCardActivityTest. At the end
        // position, these ticks must stop scrolling, set type to -1 and clear playing and the
        // button's selected state.
        CueCardActivityTest.runTimer(300);

        assertFalse(view.scrolled);
        assertEquals(-1, view.type);
        assertFalse(activity.playing);
        assertFalse(activity.playImage.isSelected());
    }

    @Test
    public void floatButtonAsksForOverlayPermissionThenStartsTheService() {
        // Permission is denied before the activity is built, so the click takes the
        // permission-request path.
        ShadowSettings.setCanDrawOverlays(false);
        FloatWindowActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);

        activity.floatButton.performClick();

        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // No service may start while permission is still missing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Permission is granted before the result is delivered, because the result handler checks
        // permission again instead of trusting RESULT_OK.
        ShadowSettings.setCanDrawOverlays(true);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingScrollViewService.class.getName(), service.getComponent().getClassName());
        // The whole script text travels to the service in the "content" extra, and the user is
        // then sent to the home screen.
        assertEquals(SCRIPT, service.getStringExtra("content"));
        assertTrue(shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void floatButtonWithPermissionStartsTheServiceAtOnce() {
        // With permission already held, no request for a result is made, and the service and the
        // home intent follow straight from the click.
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowActivity activity = open();

        activity.floatButton.performClick();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingScrollViewService.class.getName(), service.getComponent().getClassName());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
