/*
 * Lets a row tap be handled by one method that takes only the position.
 */
package app.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * A row tap, by position; set on an adapter as its OnItemClickListener.
 */
public interface ItemListener extends OnItemClickListener {
    void work(int position);

    @Override
    default void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the position reaches work; the adapter and the tapped view are dropped.
        work(position);
    }
}
