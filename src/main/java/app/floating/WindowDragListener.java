/*
 * Drags the floating window of FloatingScrollViewService freely in both axes. Each finger step,
 * measured in screen coordinates, is added to layoutParams.x and y before the layout is reapplied.
 */
package app.floating;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorreria.jzyjtcq.service.FloatingScrollViewService;

public final class WindowDragListener implements View.OnTouchListener {
    public int lastRawX;
    public int lastRawY;
    public final FloatingScrollViewService service;

    public WindowDragListener(FloatingScrollViewService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 2) {
                return false;
            }
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            // Raw coordinates are screen-based, so moving the window under the finger does not
            // shift them. Going from (100, 400) to (130, 390) moves the window 30 px right and 10
            // px up.
            int dx = rawX - this.lastRawX;
            int dy = rawY - this.lastRawY;
            this.lastRawX = rawX;
            this.lastRawY = rawY;
            FloatingScrollViewService service = this.service;
            WindowManager.LayoutParams layoutParams = service.layoutParams;
            layoutParams.x += dx;
            layoutParams.y += dy;
            service.windowManager.updateViewLayout(service.floatView, layoutParams);
            return false;
        }
        this.lastRawX = (int) motionEvent.getRawX();
        this.lastRawY = (int) motionEvent.getRawY();
        // Returns false on every path, leaving the event to the view's own handling.
        return false;
    }
}
