/*
 * A HorizontalScrollView that takes every touch itself, scales fling velocity down, and for type 0
 * pauses an auto-scroll on touch down and restarts it on release. setScrolled clears the handler
 * and posts a ScrollRunnable after speed ms; onTouchEvent calls it on down and up and stores the
 * scroll offset on release. A vertical drag beyond 20 px asks the parent not to intercept.
 */
package com.lorreria.jzyjtcq.ui.view;

import runner.ScrollRunnable;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.callback2.Refreshable;

public class AutoHScrollView extends HorizontalScrollView {
    public Refreshable scrollListener;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view.
     */
    public final Handler handler;
    public long speed;
    public boolean scrolled;
    public int lastScrollX;
    public long period;
    public int direction;
    /**
     * Only 0 turns on the pause-on-touch and resume-on-release behaviour; the default is -1.
     */
    public int type;
    public double downX;
    public double downY;

    public AutoHScrollView(Context context) {
        this(context, null);
    }

    public AutoHScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoHScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        handler = new Handler();
        // Delay in ms before the ScrollRunnable posted by setScrolled runs.
        speed = 50L;
        scrolled = false;
        lastScrollX = 0;
        period = 1L;
        direction = -1;
        type = -1;
    }

    /**
     * 设置fling快速滑动时的速度，传入的速度缩小为原来的1/1000
     *
     * @param velocityX x轴的速度
     */
    @Override
    public final void fling(int velocityX) {
        super.fling(velocityX / 1000);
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
        // Always true, so every gesture goes to this view's onTouchEvent and child views receive
        // none.
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        double y;
        double x;
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
        if (action == 0) {
            downX = (double) motionEvent.getX();
            y = motionEvent.getY();
            downY = y;
            if (type == 0) {
                setScrolled(false);
            }
        } else if (action == 1) {
            if (type == 0) {
                lastScrollX = getScrollX();
                setScrolled(true);
            }
            lastScrollX = getScrollX();
        } else if (action == 2) {
            y = motionEvent.getY() - downY;
            x = motionEvent.getX() - downX;
            Log.d("test", "moveY = " + y + " moveX = " + x);
            // Once the vertical movement passes 20 px either way, the parent is told not to steal
            // the rest of the gesture.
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
     * Every call drops a pending ScrollRunnable and posts a new one after speed ms, so only one
     * chain runs.
     */
    public void setScrolled(boolean z) {
        scrolled = z;
        // Passing null clears every callback and message on this handler, and a new runnable is
        // posted for false as well as true.
        handler.removeCallbacksAndMessages(null);
        Runnable eventListener = new ScrollRunnable(AutoHScrollView.this, 9);
        handler.postDelayed(eventListener, speed);
    }

    public void setSpeed(long j) {
        speed = j;
    }

    public void setType(int i) {
        type = i;
    }
}
