/*
 * Turns messages into AutoScrollView calls on the looper it is given, casting target to that view.
 */
package com.lorreria.jzyjtcq.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AutoScrollView's scroll handler (kind 3). what 1 scrolls the view to arg1; what 2 is the end
 * of the text: scrolling stops and the view's scroll listener is told, on the main thread.
 */
public final class ScrollHandler extends Handler {
    public final Object target;
    public final int kind;

    public ScrollHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        AutoScrollView view = (AutoScrollView) target;
        if (message.what == 1) {
            // arg1 is the absolute vertical offset, not a step, and x stays 0.
            view.scrollTo(0, message.arg1);
        } else if (message.what == 2) {
            // The scrolled flag is cleared before the listener runs, and the listener must be set
            // or this line throws.
            view.setScrolled(false);
            view.scrollListener.onRefresh();
        }
    }
}
