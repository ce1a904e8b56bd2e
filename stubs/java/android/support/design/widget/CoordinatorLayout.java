// Stand-in for the old design library's CoordinatorLayout, which SmartRefreshLayout's DesignUtil checks its content against; the app has none.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Lays children out as a plain FrameLayout; no child behaviors run.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
