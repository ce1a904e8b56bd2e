/*
 * Resizes the floating window of FloatingScrollViewService while a handle is dragged. The size is
 * clamped to screen limits, saved with SPUtils and applied through the WindowManager. A down event
 * stores the touch point, and each move event derives the new size from it. Every event is
 * consumed.
 */
package app.floating;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorreria.jzyjtcq.service.FloatingScrollViewService;

public final class ResizeTouchListener implements View.OnTouchListener {
    public float lastTouchX;
    public float lastTouchY;
    public final FloatingScrollViewService service;

    public ResizeTouchListener(FloatingScrollViewService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; any other action does nothing but is still
        // consumed by returning true.
        if (action != 0) {
            if (action == 2) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // lastTouchX and lastTouchY change only on the down event. So dx and dy measure
                // from the down point in view-local coordinates, and each move adds that whole
                // offset to the window's current size.
                float dx = x - this.lastTouchX;
                float dy = y - this.lastTouchY;
                FloatingScrollViewService service = this.service;
                int width = service.floatView.getWidth();
                int height = service.floatView.getHeight();
                int maxWidth = ScreenUtils.getScreenWidth();
                int maxHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(10.0f);
                int newWidth = ((int) dx) + width;
                // Width is capped at the screen width, then raised to at least 200 dp. The minimum
                // is checked second, so it wins on a screen narrower than 200 dp. Example: width
                // 600 with dx 50.7 gives (int) 50, so 650.
                int clampedWidth = newWidth > maxWidth ? maxWidth : newWidth;
                if (clampedWidth < SizeUtils.dp2px(200.0f)) {
                    clampedWidth = SizeUtils.dp2px(200.0f);
                }
                int newHeight = ((int) dy) + height;
                // Height is capped at the screen height less 10 dp, then raised to at least 300
                // dp.
                int clampedHeight = newHeight > maxHeight ? maxHeight : newHeight;
                if (clampedHeight < SizeUtils.dp2px(300.0f)) {
                    clampedHeight = SizeUtils.dp2px(300.0f);
                }
                // Both values are saved on every move event, not only when the drag ends.
                SPUtils.getInstance().put("floatWidth", clampedWidth);
                SPUtils.getInstance().put("floatHeight", clampedHeight);
                LogUtils.d("SuoFangOnTouchListener--movedX-->" + x + "--movedY-->" + y);
                WindowManager.LayoutParams layoutParams = service.layoutParams;
                layoutParams.width = clampedWidth;
                layoutParams.height = clampedHeight;
                service.windowManager.updateViewLayout(service.floatView, layoutParams);
            }
            return true;
        }
        this.lastTouchX = motionEvent.getX();
        this.lastTouchY = motionEvent.getY();
        return true;
    }
}
