/*
 * Base activity whose final onCreate registers each new instance in a shared activity stack. It
 * then sets the layout from getLayoutId and calls onHide, onRelease and onShow in that order.
 * Clicks on views that use the activity as their listener are routed to onViewClick, which
 * subclasses override.
 */
package com.lorreria.jzyjtcq.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callback2.PageView;

import delegate.ActivityStackManager;
import app.ui.delegate.SwitchableDelegate;

import java.lang.ref.WeakReference;
import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, PageView {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lazily create the stack manager, backed by a delegate that keeps weak references
        if (ActivityStackManager.instance == null) {
            synchronized (ActivityStackManager.class) {
                if (ActivityStackManager.instance == null) {
                    // A manager built here always uses the delegate, so activities are pushed as
                    // weak references. A manager created elsewhere with useDelegate false stores
                    // activities directly.
                    ActivityStackManager created = new ActivityStackManager();
                    if (SwitchableDelegate.instance == null) {
                        synchronized (SwitchableDelegate.class) {
                            if (SwitchableDelegate.instance == null) {
                                SwitchableDelegate.instance = new SwitchableDelegate(0);
                            }
                        }
                    }
                    created.delegate = SwitchableDelegate.instance;
                    created.useDelegate = true;
                    ActivityStackManager.instance = created;
                }
            }
        }
        // The stack is created on the first push, not together with the manager.
        ActivityStackManager manager = ActivityStackManager.instance;
        if (manager.useDelegate) {
            SwitchableDelegate delegate = (SwitchableDelegate) manager.delegate;
            if (delegate.activityStack == null) {
                delegate.activityStack = new Stack<>();
            }
            ((Stack) delegate.activityStack).add(new WeakReference<>(this));
        } else {
            if (manager.activityStack == null) {
                manager.activityStack = new Stack<>();
            }
            ((Stack) manager.activityStack).add(this);
        }
        setContentView(getLayoutId());
        // Subclasses cannot override onCreate, so per-screen work runs in these hooks after the
        // layout is set.
        onHide();
        onRelease();
        onShow();
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public void onViewClick(View view) {
    }
}
