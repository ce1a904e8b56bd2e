/*
 * Drives an AutoHScrollView one step per run and reschedules itself on the view's handler, until
 * scrolled is cleared or the end is reached.
 */
package runner;

import com.lorreria.jzyjtcq.ui.view.AutoHScrollView;

/**
 * One auto-scroll step of an AutoHScrollView (kind 9): while scrolled, moves period px right and
 * posts itself again after speed ms; at the end of the text it stops and tells the scroll listener.
 */
public final class ScrollRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ScrollRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AutoHScrollView view = (AutoHScrollView) target;
        if (!view.scrolled) {
            return;
        }
        // The end is the child's width minus the view's width; a child narrower than the view
        // stops on the first run.
        if (view.lastScrollX >= view.getChildAt(0).getMeasuredWidth() - view.getMeasuredWidth()) {
            view.scrolled = false;
            view.scrollListener.onRefresh();
            return;
        }
        // period is truncated, so 2.7 moves 2 px per step.
        view.lastScrollX += (int) view.period;
        view.scrollTo(view.lastScrollX, 0);
        view.handler.postDelayed(this, view.speed);
    }
}
