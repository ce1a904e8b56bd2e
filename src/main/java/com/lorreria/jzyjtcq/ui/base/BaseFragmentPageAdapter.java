/*
 * ViewPager2 page adapter bound to a host fragment. It reports zero pages, and both methods are
 * final, so subclasses cannot change that.
 */
package com.lorreria.jzyjtcq.ui.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class BaseFragmentPageAdapter extends FragmentStateAdapter {
    protected BaseFragmentPageAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        throw null;
    }

    @Override
    public final int getItemCount() {
        return 0;
    }
}
