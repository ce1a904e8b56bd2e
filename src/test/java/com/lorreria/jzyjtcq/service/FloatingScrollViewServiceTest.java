/*
 * Robolectric tests for FloatingScrollViewService's overlay and SettingService's panel. Results
 * are read from the WindowManager shadow's view list, from preferences and from the overlay's
 * views. Each test starts with overlays allowed, no sticky EventBus events and cleared
 * preferences, so the services' fallbacks show. overlay() starts the service with a long script.
 * Settings reach it either through the panel's controls or as a FloatSetEvent passed to
 * onUpdateEvent. Delays advance on the paused main looper with idleFor.
 */
package com.lorreria.jzyjtcq.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.event.FloatSetEvent;
import com.lorreria.jzyjtcq.ui.view.AlignTextView;
import com.lorreria.jzyjtcq.ui.view.AutoScrollView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** Floating overlay and its settings panel. */
@RunWith(RobolectricTestRunner.class)
public class FloatingScrollViewServiceTest {
    /**
     * Turns a run of 200 NUL chars into 200 copies of the 21-char line, 4200 chars in all.
     */
    static final String CONTENT = new String(new char[200]).replace("\0", "Floating script line\n");
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void allowOverlays() {
        ShadowSettings.setCanDrawOverlays(true);
        // Otherwise a sticky event left by an earlier test would reach the next service when it
        // registers.
        EventBus.getDefault().removeAllStickyEvents();
        SPUtils.getInstance().clear(true);
    }

    /**
     * Returns every view added through this context's WindowManager, which shows whether a window
     * is up.
     */
    static List<View> windows(Context context) {
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    ServiceController<FloatingScrollViewService> overlay() {
        Intent intent = new Intent(app, FloatingScrollViewService.class).putExtra("content", CONTENT);
        // Runs create() and then one start command with startId 1; the script travels in the
        // content extra.
        return Robolectric.buildService(FloatingScrollViewService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void overlayShowsTheScriptPlaysFlipsAndCollapses() {
        ServiceController<FloatingScrollViewService> controller = overlay();
        FloatingScrollViewService service = controller.get();
        assertTrue(windows(service).contains(service.floatView));
        // The service must be in the foreground with notification id 1.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(CONTENT, service.alignText.getText().toString());
        assertEquals(CONTENT, service.verticalText.getText().toString());
        // nothing stored yet: the code's fallbacks
        assertEquals(125, service.expandedLayout.getBackground().getAlpha());

        // Default speed is 30. After 3.1 s of looper time the view must be scrolling with the
        // button selected, and a second click stops it.
        service.vScrollPlayButton.performClick();
        assertEquals(30, service.vScrollView.getSpeed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(service.vScrollView.scrolled);
        assertTrue(service.vScrollPlayButton.isSelected());
        service.vScrollPlayButton.performClick();
        assertFalse(service.vScrollView.scrolled);

        // Flipping shows the upper layout, whose horizontal scroller must have moved right after
        // 3.6 s.
        service.flipUpperButton.performClick();
        assertEquals(View.VISIBLE, service.upperLayout.getVisibility());
        assertEquals(View.GONE, service.lowerLayout.getVisibility());
        service.hScrollPlayButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertTrue(service.hScrollView.getScrollX() > 0);
        service.hScrollPlayButton.performClick();
        assertFalse(service.hScrollView.scrolled);

        // Collapse and expand switch between the collapsed and expanded layouts.
        service.collapseButton.performClick();
        assertEquals(View.VISIBLE, service.collapsedLayout.getVisibility());
        service.expandButton.performClick();
        assertEquals(View.VISIBLE, service.expandedLayout.getVisibility());

        // Destroy must take the overlay window away.
        controller.destroy();
        assertFalse(windows(service).contains(service.floatView));
    }

    @Test
    public void settingsPanelRestylesTheOverlay() {
        ServiceController<FloatingScrollViewService> overlayController = overlay();
        FloatingScrollViewService overlay = overlayController.get();
        ServiceController<SettingService> controller = Robolectric.buildService(SettingService.class).create().startCommand(0, 1);
        SettingService settings = controller.get();
        assertTrue(windows(settings).contains(settings.overlayView));
        // With nothing stored, the alpha label is empty.
        assertEquals("", settings.textAlpha.getText().toString());

        // Progress 30 must give 45 sp overlay text (within 0.5 px), store 30 unchanged and show 30
        // as the label.
        settings.seekBarFontSize.setProgress(30);
        assertEquals(45 * app.getResources().getDisplayMetrics().scaledDensity, overlay.alignText.getTextSize(), 0.5f);
        assertEquals(30, SPUtils.getInstance().getInt("setFloatTextSize"));
        assertEquals("30", settings.textFontSize.getText().toString());

        // The red swatch must colour the overlay text with R.color.e1.
        settings.overlayView.findViewById(R.id.color_red).performClick();
        assertEquals(app.getColor(R.color.e1), overlay.alignText.getCurrentTextColor());

        // Progress 50 must become a view speed of 10, the same value the speed rule below stores
        // for 50.
        settings.seekBarSpeed.setProgress(50);
        assertEquals(10, overlay.vScrollView.getSpeed());
        overlay.hScrollView.setScrolled(false);

        controller.destroy();
        assertFalse(windows(settings).contains(settings.overlayView));
        overlayController.destroy();
    }

    @Test
    public void speedRuleJumpsAtTwenty() {
        ServiceController<FloatingScrollViewService> controller = overlay();
        FloatingScrollViewService service = controller.get();
        // Pairs of set speed and stored floatSpeed. Below 20 the stored value is 100 minus the
        // speed (19 gives 81). From 20 up it is 20 minus a fifth of the speed (20 gives 16, 50
        // gives 10), and 100 gives 1, not 0. So the value drops from 81 to 16 between 19 and 20.
        int[][] cases = {{10, 90}, {19, 81}, {20, 16}, {50, 10}, {100, 1}};
        for (int[] c : cases) {
            FloatSetEvent event = new FloatSetEvent();
            event.setSpeed(c[0]);
            service.onUpdateEvent(event);
            assertEquals(c[1], SPUtils.getInstance().getInt("floatSpeed"));
        }
        service.hScrollView.setScrolled(false);
        controller.destroy();
    }

    @Test
    public void alphaIndexRoundTripsThroughTheSettingsPanel() {
        ServiceController<FloatingScrollViewService> controller = overlay();
        FloatingScrollViewService service = controller.get();
        // Index i maps to 255 × (10 − i) / 10, rounded half up: 3 gives 178.5, stored as 179. A
        // panel opened afterwards must show the same index, and it is then destroyed so its window
        // goes.
        int[] alphas = {255, 230, 204, 179, 153, 128, 102, 77, 51, 26};
        for (int index = 0; index < 10; index++) {
            FloatSetEvent event = new FloatSetEvent();
            event.setBgAlpha(index);
            service.onUpdateEvent(event);
            assertEquals(alphas[index], service.expandedLayout.getBackground().getAlpha());
            ServiceController<SettingService> settings = Robolectric.buildService(SettingService.class).create().startCommand(0, 1);
            assertEquals(index, settings.get().seekBarTransparency.getProgress());
            settings.destroy();
        }
        controller.destroy();
    }

    @Test
    public void stickyRestartAndMissingPermissionKeepTheServiceUp() {
        // a settings event from an earlier overlay is still sticky when a new one is created
        FloatSetEvent event = new FloatSetEvent();
        event.setTvSize(30);
        // Posted sticky before create, so the new service receives it when it registers.
        EventBus.getDefault().postSticky(event);
        ServiceController<FloatingScrollViewService> controller = Robolectric.buildService(FloatingScrollViewService.class).create();
        FloatingScrollViewService service = controller.get();
        // the system restarts a sticky service without an intent
        service.onStartCommand(null, 0, 1);
        assertTrue(windows(service).contains(service.floatView));
        assertEquals("", service.alignText.getText().toString());
        controller.destroy();

        // Without overlay permission no view is built, and destroy must still succeed.
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<FloatingScrollViewService> denied = overlay();
        assertNull(denied.get().floatView);
        denied.destroy();
    }

    @Test
    public void settingsPanelStartedTwiceShowsOnce() {
        ServiceController<SettingService> controller = Robolectric.buildService(SettingService.class).create().startCommand(0, 1);
        View first = controller.get().overlayView;
        // A second start replaces the panel: the old view leaves the window list and the new one
        // is in it.
        controller.startCommand(0, 2);
        assertFalse(windows(controller.get()).contains(first));
        assertTrue(windows(controller.get()).contains(controller.get().overlayView));
        controller.destroy();
        assertFalse(windows(controller.get()).contains(controller.get().overlayView));
    }

    @Test
    public void wideScriptLinesFitAndTheDownStepWrapsAtTheEnd() {
        ServiceController<FloatingScrollViewService> controller = overlay();
        FloatingScrollViewService service = controller.get();
        // Uses 700 wide characters and no spaces. After an exact measure and layout at the
        // overlay's size, every computed line must fit within viewWidth.
        service.alignText.setText(new String(new char[700]).replace("\0", "中"));
        service.floatView.measure(View.MeasureSpec.makeMeasureSpec(service.floatWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(service.floatHeight, View.MeasureSpec.EXACTLY));
        service.floatView.layout(0, 0, service.floatWidth, service.floatHeight);
        AlignTextView text = service.alignText;
        assertTrue(text.lines.size() > 1);
        for (Object line : text.lines) {
            assertTrue(line.toString(), text.getPaint().measureText(line.toString()) <= text.viewWidth);
        }

        AutoScrollView view = service.vScrollView;
        // Scrolls to the bottom, child height minus view height; a scrollStartButton click at that
        // end must bring it back to 0.
        int end = view.getChildAt(0).getMeasuredHeight() - view.getHeight();
        assertTrue(end > 0);
        view.scrollTo(0, end);
        service.scrollStartButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, view.getScrollY());
        controller.destroy();
    }
}
