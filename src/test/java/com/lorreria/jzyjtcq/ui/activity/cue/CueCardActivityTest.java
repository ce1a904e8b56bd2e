/*
 * Robolectric tests for CueCardActivity opened on a 300-line script. Two clocks meet here. The
 * countdown and other posted steps run on the paused main looper and move with idleFor. Scroll
 * steps come from AutoScrollTask on a real Timer thread, so runTimer sleeps in real time and then
 * idles the looper. Settings sheets are found through the latest shown dialog.
 */
package com.lorreria.jzyjtcq.ui.activity.cue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.SPUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.view.AutoScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.callback.ScrollDelegate;
import util.ColorUtils;

/** Cue card: countdown then auto-scroll, pause, the settings sheets, the end of the text. */
@RunWith(RobolectricTestRunner.class)
public class CueCardActivityTest {

    static CueCardActivity open() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            text.append("Line ").append(i).append(" of a long script\n");
        }
        ScriptWordData data = new ScriptWordData();
        data.setContent(text.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CueCardActivity.class).putExtra("wordData", data);
        return Robolectric.buildActivity(CueCardActivity.class, intent).setup().get();
    }

    /** Lets the scroll Timer run for real, then the main looper apply its steps. */
    static void runTimer(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startCountsDownThenScrollsAndPauses() throws Exception {
        CueCardActivity activity = open();
        assertEquals(70 * activity.getResources().getDisplayMetrics().scaledDensity, activity.textView.getTextSize(), 0.5f);

        activity.startImage.performClick();
        // At 1.5 s of looper time the countdown is still up and nothing scrolls; by 4.5 s
        // scrolling has begun.
        idleFor(1500);
        assertEquals(View.VISIBLE, activity.countText.getVisibility());
        assertFalse(activity.scrollView.scrolled);
        idleFor(3000);
        assertTrue(activity.scrollView.scrolled);
        runTimer(300);
        int y = activity.scrollView.getScrollY();
        assertTrue(y > 0);

        // A finger on the text pauses, lifting it resumes.
        activity.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(activity.scrollView.scrolled);
        activity.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.scrollView.scrolled);

        // Play while scrolling stops playback and shows the start image again.
        activity.playButton.performClick();
        assertFalse(activity.playing);
        assertEquals(View.VISIBLE, activity.startImage.getVisibility());
        // The first 100 ms lets any step already queued land before y is read; the next 200 ms
        // must change nothing.
        runTimer(100);
        y = activity.scrollView.getScrollY();
        runTimer(200);
        assertEquals(y, activity.scrollView.getScrollY());
    }

    @Test
    public void scrollSheetStoresAndAppliesTheTextSize() {
        CueCardActivity activity = open();
        // The screenshot button opens the scroll sheet, whose font seek bar is found in the latest
        // dialog.
        activity.findViewById(R.id.screenshot).performClick();
        SeekBar size = ShadowDialog.getLatestDialog().findViewById(R.id.sb_scroll_c_font_size);

        // Progress 40 is stored as-is and gives 40 sp text, replacing the 70 sp default.
        size.setProgress(40);

        assertEquals(40, SPUtils.getInstance().getInt("lineFontSize"));
        assertEquals(40 * activity.getResources().getDisplayMetrics().scaledDensity, activity.textView.getTextSize(), 0.5f);
    }

    @Test
    public void colourSheetStoresAndAppliesColours() {
        CueCardActivity activity = open();
        activity.findViewById(R.id.video_record).performClick();
        // The video_record button opens the colour sheet; getRootView reaches the whole sheet from
        // one of its bars.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.sb_text_color).getRootView();

        ((SeekBar) sheet.findViewById(R.id.sb_text_color)).setProgress(100);
        ((SeekBar) sheet.findViewById(R.id.sb_bg_color)).setProgress(700);

        // Both raw progresses are stored. Text 100 reads as Color.RED, and background 700 as the
        // colour ColorUtils.toColorString(700) names.
        assertEquals(100, SPUtils.getInstance().getInt("lineFontColor"));
        assertEquals(Color.RED, activity.textView.getCurrentTextColor());
        assertEquals(700, SPUtils.getInstance().getInt("lineBgColor"));
        assertEquals(Color.parseColor(ColorUtils.toColorString(700)), ((android.graphics.drawable.ColorDrawable) activity.contentLayout.getBackground()).getColor());
    }

    @Test
    public void speedFormulaIsContinuousAndFloorsAtOne() {
        CueCardActivity activity = open();
        ScrollDelegate sheet = new ScrollDelegate(activity, 7);
        // Pairs of set speed and view speed. Below 20 the view speed is 56 minus twice the set
        // speed (10 gives 36). From 20 up it is 20 minus a fifth (25 gives 15). Both rules give 16
        // at 20, and 100 gives 1 rather than 0.
        int[][] cases = {{1, 54}, {10, 36}, {20, 16}, {25, 15}, {50, 10}, {100, 1}};
        for (int[] c : cases) {
            sheet.setScrollSpeed(c[0]);
            assertEquals(c[1], activity.scrollView.getSpeed());
        }
        activity.scrollView.setScrolled(false);
    }

    @Test
    public void countdownOnlyFromTheTop() {
        CueCardActivity activity = open();
        // Started away from the top, play skips the countdown and scrolls at once.
        activity.scrollView.scrollTo(0, 300);
        activity.startImage.performClick();
        idleFor(10);
        assertEquals(View.GONE, activity.countText.getVisibility());
        assertTrue(activity.scrollView.scrolled);

        // Stopped and back at the top, the full countdown comes again.
        activity.playButton.performClick();
        // Back at the top after stopping, a restart shows the countdown again, reading 2 at 1.1 s;
        // the last click stops it.
        activity.scrollView.scrollToTop();
        idleFor(10);
        activity.playButton.performClick();
        idleFor(1100);
        assertEquals(View.VISIBLE, activity.countText.getVisibility());
        assertEquals("2", activity.countText.getText().toString());
        activity.playButton.performClick();
    }

    @Test
    public void endOfTextStopsAndShowsStart() throws Exception {
        CueCardActivity activity = open();
        activity.startImage.performClick();
        idleFor(4100);
        AutoScrollView view = activity.scrollView;
        assertTrue(view.scrolled);
        view.setScrolled(false);
        // Moved while stopped to the end value AutoScrollTask checks, child height minus view
        // height, and then restarted.
        view.scrollPosition = view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight();
        view.setScrolled(true);

        // The next Timer step reaches the end. The stop message must clear scrolled, set type to
        // -1 and bring back the start image.
        runTimer(300);

        assertFalse(view.scrolled);
        assertEquals(-1, view.type);
        assertFalse(activity.playing);
        assertEquals(View.VISIBLE, activity.startImage.getVisibility());
    }
}
