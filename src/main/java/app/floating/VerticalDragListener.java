/*
 * Moves the floating window of FloatingScrollViewService up and down as a finger drags, changing
 * only layoutParams.y and leaving x untouched.
 */
package app.floating;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorreria.jzyjtcq.service.FloatingScrollViewService;

public final class VerticalDragListener implements View.OnTouchListener {
    public int lastRawY;
    public final FloatingScrollViewService service;

    public VerticalDragListener(FloatingScrollViewService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 2) {
                return false;
            }
            int rawY = (int) motionEvent.getRawY();
            // lastRawY is updated on every move, so each event adds only the step since the
            // previous one: rawY going from 500 to 520 moves the window down 20 px.
            int dy = rawY - this.lastRawY;
            this.lastRawY = rawY;
            FloatingScrollViewService service = this.service;
            WindowManager.LayoutParams layoutParams = service.layoutParams;
            layoutParams.y += dy;
            service.windowManager.updateViewLayout(service.floatView, layoutParams);
            // Every branch returns false, so the view's own touch handling still runs.
            return false;
        }
        this.lastRawY = (int) motionEvent.getRawY();
        return false;
    }
}
