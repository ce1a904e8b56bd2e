/*
 * Base fragment that inflates getLayoutId and, once the view exists, calls initView, loadData and
 * initData in that order. View clicks are routed to onViewClick.
 */
package com.lorreria.jzyjtcq.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * <pre>
     * >> 资源 Id
     * </pre>
     */
    public abstract int getLayoutId();

    /**
     * <pre>
     * >> Call Back
     * </pre>
     */
    public abstract void initView(View view);

    public abstract void loadData();

    /**
     * Optional last setup step, empty by default.
     */
    public void initData() {}

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadData();
        initData();
    }

    /**
     * This method is final, so subclasses handle clicks by overriding onViewClick.
     */
    @Override
    public final void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) { }
}
