/*
 * A NestedScrollView that moves its content in 200 px steps and can auto-scroll on a Timer. Step
 * requests go as messages (what 1, arg1 the target y) to a ScrollHandler on the main looper;
 * setScrolled(true) starts a Timer running AutoScrollTask every speed ms, and setScrolled(false)
 * cancels it. scrollDown and scrollUp pause a running timer, send their target and restart it,
 * while scrollPosition keeps a separate count of the offset. Touch handling matches
 * AutoHScrollView and re-syncs scrollPosition on release.
 */
package com.lorreria.jzyjtcq.ui.view;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.LogUtils;

import java.util.Timer;

import Strings.ActivityCallAction;

import app.callback2.Refreshable;

import widget.AutoScrollTask;

public class AutoScrollView extends NestedScrollView {
    /**
     * A fresh Timer is made for each start because a cancelled Timer cannot schedule tasks again.
     */
    public Timer timer;
    public Refreshable scrollListener;
    /**
     * Bound to the main looper, so the scroll messages are handled on the UI thread.
     */
    public final ScrollHandler handler;
    public long speed;
    public boolean scrolled;
    /**
     * Offset counter moved in 200 px steps by scrollDown and scrollUp, reset by scrollToTop, and
     * synced to getScrollY on touch release and in initScroll.
     */
    public int scrollPosition;
    public long period;
    /**
     * Last target y sent to the handler.
     */
    public int targetY;
    public int type;
    public double downX;
    public double downY;

    public AutoScrollView(Context context) {
        this(context, null);
    }

    public AutoScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        handler = new ScrollHandler(AutoScrollView.this, Looper.getMainLooper(), 3);
        speed = 5;
        scrolled = false;
        scrollPosition = 0;
        // Only returned by getPeriod in this class.
        period = 1000;
        targetY = -1;
        type = -1;
    }

    // Moves 200px down, or back to the top once the content end is reached
    public final void scrollDown() {
        // z records whether auto-scroll was running, so it can be restarted after the step.
        boolean z;
        if (scrolled) {
            z = true;
            setScrolled(false);
        } else {
            z = false;
        }
        // This block always runs, because any running auto-scroll was just stopped.
        if (!scrolled) {
            Message message = new Message();
            message.what = 1;
            targetY = getScrollY();

            int measuredHeight = getChildAt(0).getMeasuredHeight();
            // The offset stops at the child height less the view height: that is the end.
            measuredHeight -= getHeight();
            // Example: with scrollY 600 and child height 2000 the target is 800. Once scrollY
            // reaches the end of the content the target wraps to 0.
            if (measuredHeight > targetY) {
                targetY += 200;
            } else {
                targetY = 0;
            }
            message.arg1 = targetY;
            handler.sendMessage(message);
        }

        scrollPosition += 200;

        if (z) {
            setScrolled(true);
        }
    }

    /**
     * Sends a jump to 0 and resets the counter, leaving the timer untouched.
     */
    public final void scrollToTop() {
        scrollPosition = 0;
        Message message = new Message();
        message.what = 1;
        message.arg1 = 0;
        handler.sendMessage(message);
    }

    public final void scrollUp() {
        boolean z;
        if (scrolled) {
            z = true;
            setScrolled(false);
        } else {
            z = false;
        }
        if (!scrolled) {
            targetY = getScrollY();
            Message message = new Message();
            message.what = 1;
            message.arg1 = getScrollY();

            // For example, scrollY 500 gives a target of 300, and scrollY 150 clamps to 0.
            if (message.arg1 > 200) {
                message.arg1 = message.arg1 - 200;
            } else {
                message.arg1 = 0;
            }
            targetY = message.arg1;
            handler.sendMessage(message);
        }
        // For example, a target of 300 lowers scrollPosition by 200, while a target of 150 resets
        // it to 0.
        if (targetY > 200) {
            scrollPosition -= 200;
        } else {
            scrollPosition = 0;
        }
        if (z) {
            setScrolled(true);
        }
    }

    public long getPeriod() {
        return period;
    }

    public long getSpeed() {
        return speed;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Log.d("test", "onInterceptTouchEvent");
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        double y;
        double x;
        int action = motionEvent.getAction();
        if (action == 0) {
            downX = (double) motionEvent.getX();
            y = motionEvent.getY();
            downY = y;
            if (type == 0) {
                setScrolled(false);
            }
        } else if (action == 1) {
            if (type == 0) {
                setScrolled(true);
            }
            // On release the counter is synced to the real offset, so later steps start where the
            // finger left the view.
            scrollPosition = getScrollY();
        } else if (action == 2) {
            y = motionEvent.getY() - downY;
            x = motionEvent.getX() - downX;
            Log.d("test", "moveY = " + y + " moveX = " + x);
            if (((y > 20.0d) || (y < -20.0d)) && (x < 50.0d || x > -50.0d)) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOnScrollListener(Refreshable refreshable) {
        scrollListener = refreshable;
    }

    public void setPeriod(long j) {
        period = j;
    }

    /**
     * False cancels any timer; true replaces the timer and schedules AutoScrollTask at once, then
     * every speed ms, so speed 5 runs it every 5 ms.
     */
    public void setScrolled(boolean z) {
        scrolled = z;
        if (!z) {
            Timer oTimer = this.timer;
            boolean z2 = false;
            if (!(oTimer == null)) {
                z2 = true;
            }
            if (z2) {
                this.timer.cancel();
                return;
            }
            return;
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        long currentSpeed = getSpeed();
        LogUtils.a(new Object[]{ActivityCallAction.concat(currentSpeed, "speedLon------->")});
        timer.schedule(new AutoScrollTask(AutoScrollView.this), 0, currentSpeed);
    }

    public void setSpeed(long j) {
        // Zero or negative values are ignored, since Timer.schedule throws
        // IllegalArgumentException for a non-positive period.
        if (j > 0) {
            speed = j;
        }
    }

    public void setTextContentHeight(int i) {
    }

    /**
     * Called once the text has been laid out again (new size): the next step starts from the
     * current offset.
     */
    public void initScroll() {
        scrollPosition = getScrollY();
    }

    public void setType(int i) {
        type = i;
    }
}
