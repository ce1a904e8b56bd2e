/*
 * Counts down from a start time in one-second ticks and writes the whole seconds left into one of
 * the two count labels of the shared FloatingScrollViewService. When the count ends, it starts
 * that side's scroll view and marks the service ready. The mode picks the side: 0 drives the
 * v-prefixed views, and any other value drives the h-prefixed ones. The service's views and ready
 * flag are changed in place, never replaced.
 */
package app.floating;

import android.os.CountDownTimer;
import android.view.View;

import com.lorreria.jzyjtcq.service.FloatingScrollViewService;

public final class FloatingCountdownTimer extends CountDownTimer {
    public final int mode;
    public final FloatingScrollViewService service;
    public final boolean showCountdown;

    /**
     * The 1000 ms interval spaces ticks about one second apart. showCountdown only decides whether
     * a tick makes the label visible; the label text is updated either way.
     */
    public FloatingCountdownTimer(FloatingScrollViewService service, long startMs, boolean showCountdown, int mode) {
        super(startMs, 1000L);
        this.mode = mode;
        this.service = service;
        this.showCountdown = showCountdown;
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0:
                FloatingScrollViewService service = this.service;
                service.vScrollPlayButton.setSelected(true);
                service.vScrollView.setType(0);
                service.vScrollView.setScrolled(true);
                service.countText.setVisibility(View.GONE);
                service.ready = true;
                return;
            default:
                FloatingScrollViewService service2 = this.service;
                service2.hScrollView.setType(0);
                service2.hScrollView.setScrolled(true);
                service2.hCountText.setVisibility(View.GONE);
                service2.hScrollPlayButton.setSelected(true);
                service2.ready = true;
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                boolean show = this.showCountdown;
                FloatingScrollViewService service = this.service;
                if (show) {
                    service.countText.setVisibility(View.VISIBLE);
                }
                // Integer division floors to whole seconds, so 2999 ms left shows "2".
                service.countText.setText(String.valueOf(millisUntilFinished / 1000));
                return;
            default:
                boolean show2 = this.showCountdown;
                FloatingScrollViewService service2 = this.service;
                if (show2) {
                    service2.hCountText.setVisibility(View.VISIBLE);
                }
                service2.hCountText.setText(String.valueOf(millisUntilFinished / 1000));
                return;
        }
    }
}
