package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorreria.jzyjtcq.ui.view.AutoScrollView;

/**
 * The app's own scroll handler (kind 3: AutoScrollView), not a utilcode class. what 1 scrolls the
 * view to arg1; what 2 is the end of the text: scrolling stops and the view's scroll listener is
 * told, on the main thread.
 */
public final class f extends Handler {
    public final Object target;
    public final int kind;

    public f(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        AutoScrollView view = (AutoScrollView) target;
        if (message.what == 1) {
            view.scrollTo(0, message.arg1);
        } else if (message.what == 2) {
            view.setScrolled(false);
            view.scrollListener.onRefresh();
        }
    }
}
