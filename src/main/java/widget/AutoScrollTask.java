/*
 * Needs the view measured with a first child, since the end is that child's measured height minus
 * the view's height. A child no taller than the view gives an end of zero or less.
 */
package widget;

import android.os.Message;

import com.lorreria.jzyjtcq.ui.view.AutoScrollView;

import java.util.TimerTask;

/**
 * One auto-scroll step of an AutoScrollView. It runs on the Timer's thread, so it only advances
 * scrollPosition by 1 px and hands the scroll (what 1) or, at the end of the text, the stop
 * (what 2) to the view's main-thread handler.
 */
public final class AutoScrollTask extends TimerTask {
    public final AutoScrollView view;

    public AutoScrollTask(AutoScrollView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        AutoScrollView view = this.view;
        Message message = new Message();
        // Example: a 3000 px child in a 1000 px view gives 2000, so position 1999 steps to 2000
        // and is sent, and the next run stops.
        int maxScroll = view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight();
        if (view.scrollPosition >= maxScroll) {
            cancel();
            message.what = 2;
        } else {
            view.scrollPosition += 1;
            message.what = 1;
            message.arg1 = view.scrollPosition;
        }
        view.handler.sendMessage(message);
    }
}
