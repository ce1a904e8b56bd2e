/*
 * Radio group listener for the search screen's scripts/folders switch. It ignores which button is
 * checked and re-runs AppSearchActivity.refreshResults on every change.
 */
package listener;

import android.widget.RadioGroup;

import com.lorreria.jzyjtcq.ui.activity.folder.AppSearchActivity;

/**
 * Switching between scripts and folders searches again in the chosen table.
 */
public final class FilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AppSearchActivity activity;

    public FilterCheckListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.refreshResults();
    }
}
