/*
 * Editor action listener for the search box. It acts only on the search action: it reads the
 * field's trimmed text as the keyword, searches again and hides the keyboard.
 */
package listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lorreria.jzyjtcq.ui.activity.folder.AppSearchActivity;

/**
 * The keyboard's search key searches for the typed text and hides the keyboard.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final AppSearchActivity activity;

    public SearchEditorListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            // Returning false leaves other actions to the default handling; the true below marks
            // the event consumed.
            return false;
        }
        activity.keyword = v.getText().toString().trim();
        activity.refreshResults();
        KeyboardUtils.hideSoftInput(activity);
        return true;
    }
}
