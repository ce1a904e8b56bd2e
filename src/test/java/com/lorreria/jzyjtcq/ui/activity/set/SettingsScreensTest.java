/*
 * Drives the settings-side screens under Robolectric and checks what each user action leaves
 * behind: the personal page clearing its cache and starting linked screens, the web screen routing
 * special URLs, the feedback form refusing incomplete input, pinch zoom on the tutorial image, and
 * the VIP tab selection. Every test builds its activity with buildActivity(...).setup(), clicks or
 * dispatches touches, then reads the outcome through shadows: the next started intent, the latest
 * toast, or view state. The pinch and event helpers synthesize the two-finger touch stream that
 * the zoom tests replay.
 */
package com.lorreria.jzyjtcq.ui.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.activity.AppMainActivity;
import com.lorreria.jzyjtcq.ui.fragment.TutorialsFragment;

import helper.FileHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Reads the message of the most recent toast only, so each call must follow the click that
     * raised the toast being checked; an older toast's text would be returned otherwise.
     */
    private static String toastText() {
        // utilcode's ToastUtils puts the text into its own toast view
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void personClearsCacheAndOpensLinks() throws Exception {
        Context app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // Writes 4096 bytes into the cache directory so the size label shows a non-zero amount
        // before clearing, which makes the assertNotEquals after the click meaningful.
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.person_clear_tv);
        String before = size.getText().toString();

        activity.findViewById(R.id.person_clear_cache).performClick();
        assertFalse(cached.exists());
        assertNotEquals(before, size.getText().toString());
        // The label after clearing must equal a fresh FileHelper.getCacheSize, tying the displayed
        // text to that helper rather than to a fixed string.
        assertEquals(FileHelper.getCacheSize(activity), size.getText().toString());
        assertEquals(activity.getString(R.string.clear_cache_success), toastText());

        // Parallel arrays indexed by i: the view to click, the screen it must start, and the
        // expected "webUrl" extra. For example, i = 0 is the privacy link going to AppWebActivity
        // with the privacy page; i = 2 is the about link going to FeedbackActivity with no extra,
        // so getStringExtra yields null.
        int[] links = {R.id.person_privacy_tv, R.id.person_user_tv, R.id.person_about_tv,
                R.id.person_tutor_tv, R.id.act_person_vip_iv};
        Class<?>[] screens = {AppWebActivity.class, AppWebActivity.class, FeedbackActivity.class,
                AppUseTutorActivity.class, AppVipActivity.class};
        String[] urls = {"https://www.company.example/tcq/privacy.html",
                "https://www.company.example/tcq/user.html", null, null, null};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent started by its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(urls[i], started.getStringExtra("webUrl"));
        }
        activity.findViewById(R.id.title_toolbar_back_container).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webLinksCopyDialOrLoadInPlace() {
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                AppWebActivity.class).putExtra("webUrl", "https://example.org/a");
        AppWebActivity activity = Robolectric.buildActivity(AppWebActivity.class, intent).setup().get();
        WebView webView = activity.webView;
        assertEquals("https://example.org/a", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "copy://ABC123"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_clipboard_hint), toastText());

        client.shouldOverrideUrlLoading(webView, "tel://10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Any other URL is loaded in the same WebView, so the last loaded URL moves from /a to /b.
        client.shouldOverrideUrlLoading(webView, "https://example.org/b");
        assertEquals("https://example.org/b", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackNeedsBothFieldsBeforeClosing() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.feedback_report_btn);
        EditText content = activity.findViewById(R.id.feedback_et_other);
        EditText contact = activity.findViewById(R.id.feedback_et_phone);

        // Content made only of spaces counts as empty, so the first click stops at the content
        // hint and the screen stays open.
        content.setText("   ");
        submit.performClick();
        assertEquals(activity.getString(R.string.hint_feedback), toastText());
        assertFalse(activity.isFinishing());

        // With content filled but contact empty, the check moves on to the phone hint; the order
        // content-then-contact is fixed by these two steps.
        content.setText("Scrolling is too fast");
        submit.performClick();
        assertEquals(activity.getString(R.string.hint_phone), toastText());
        assertFalse(activity.isFinishing());

        // Only with both fields set does the success toast appear and the activity finish.
        contact.setText("a@b.c");
        submit.performClick();
        assertEquals("提交成功", toastText());
        assertTrue(activity.isFinishing());
    }

    /** Two fingers on one line: down, second down, then moves to the given spans. */
    private static void pinch(Activity activity, float... spans) {
        // Event times start at 0 and grow by 10 ms per event so the stream is in order; no up
        // event is ever sent, and the next call's ACTION_DOWN begins a new gesture.
        long t = 0;
        activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 100));
        // ACTION_POINTER_DOWN with pointer index 1 packed into the index bits announces the second
        // finger; with span 200 the fingers sit at x = 100 and x = 300.
        activity.dispatchTouchEvent(event(t += 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        for (float span : spans) {
            activity.dispatchTouchEvent(event(t += 10, MotionEvent.ACTION_MOVE, span));
        }
    }

    /**
     * Builds one finger for ACTION_DOWN and two otherwise; finger i sits at x = 100 + i * span, y
     * = 300, so the gap between fingers equals span (span 900 gives x = 100 and x = 1000).
     */
    private static MotionEvent event(long time, int action, float span) {
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + i * span;
            coords[i].y = 300;
        }
        return MotionEvent.obtain(0, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsTutorialWithinBounds() {
        AppUseTutorActivity activity = Robolectric.buildActivity(AppUseTutorActivity.class).setup().get();
        // the first move starts the gesture; spreading 900 -> 2700 is 3x, further is held at 3
        pinch(activity, 900, 2700, 3900);
        assertEquals(3.0f, activity.tutorialImage.getScaleX(), 0.001f);
        // Starting at 3.0, closing from 3900 to 300 is a shrink far past the lower bound, so the
        // scale is held at 0.5; reading scaleY here shows the Y axis is scaled together with X.
        pinch(activity, 3900, 300);
        assertEquals(0.5f, activity.tutorialImage.getScaleY(), 0.001f);

        // the Tutorials tab gets its touches from the main screen
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // Looks up the tutorial tab by type among the main screen's fragments; tab stays null if
        // none is attached, and the later assertion would then throw.
        TutorialsFragment tab = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TutorialsFragment) tab = (TutorialsFragment) f;
        }
        // A fresh image at scale 1.0 spread from 900 to 1800 doubles to 2.0, proving touches sent
        // to the main activity reach the tab's image.
        pinch(main, 900, 1800);
        assertEquals(2.0f, tab.tutorialImage.getScaleX(), 0.001f);
    }

    @Test
    public void vipTabSelectsOnlyOneAndTipCloses() {
        AppVipActivity activity = Robolectric.buildActivity(AppVipActivity.class).setup().get();
        // Each row holds a tab's container, image and text ids; clicking the container must set
        // the selected state on all three.
        int[][] tabs = {
                {R.id.vip_tab_one_container, R.id.vip_tab_one_img, R.id.vip_tab_one_tv},
                {R.id.vip_tab_two_container, R.id.vip_tab_two_img, R.id.vip_tab_two_tv},
                {R.id.vip_tab_three_container, R.id.vip_tab_three_img, R.id.vip_tab_three_tv}};
        // The order 1, 2, 0 moves the selection away from every tab at least once and back to the
        // first.
        for (int picked : new int[] {1, 2, 0}) {
            activity.findViewById(tabs[picked][0]).performClick();
            for (int i = 0; i < 3; i++) {
                for (int id : tabs[i]) {
                    // Exactly the views of the picked row are selected; every view of the other
                    // two rows must be unselected.
                    assertEquals(i == picked, activity.findViewById(id).isSelected());
                }
            }
        }
        activity.findViewById(R.id.vip_pay_tip_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
