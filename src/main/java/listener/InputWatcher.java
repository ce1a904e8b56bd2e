/*
 * A TextWatcher shared by two screens and told apart by flag; only afterTextChanged does work, so
 * the text is final when it runs. Flag 0 stores the trimmed text as the search keyword and re-runs
 * the search. Any other flag updates the editor's character count and the save button.
 */
package listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.activity.folder.AppSearchActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import java.text.MessageFormat;

/**
 * Flag 0: the search box of AppSearchActivity, each change searches again. Flag 1: the content
 * of NewScriptActivity, each change updates the count and the save button.
 */
public final class InputWatcher implements TextWatcher {
    public final BaseActivity activity;
    public final int flag;

    public InputWatcher(BaseActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (flag == 0) {
            AppSearchActivity searchActivity = (AppSearchActivity) activity;
            // Because of the trim, a box holding only spaces searches with an empty keyword.
            searchActivity.keyword = s.toString().trim();
            searchActivity.refreshResults();
        } else {
            NewScriptActivity scriptActivity = (NewScriptActivity) activity;
            // The count is s.length(), so spaces and line breaks count too: "ab c" gives 4.
            scriptActivity.countLabel.setText(MessageFormat.format("{0} {1} {2}", scriptActivity.getString(R.string.total),
                    s.length(), scriptActivity.getString(R.string.word)));
            scriptActivity.saveButton.setSelected(!TextUtils.isEmpty(scriptActivity.titleInput.getText())
                    && !TextUtils.isEmpty(s));
        }
    }
}
