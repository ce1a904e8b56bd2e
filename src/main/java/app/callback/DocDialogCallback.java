/*
 * Opens the follow-up dialogs for one Found-tab script on the fragment's child fragment manager.
 * onDismiss opens the rename dialog seeded with the current title, onConfirm opens the delete
 * prompt and onCancel opens the folder picker. Each gives its dialog a new DialogResultCallback
 * holding this object, the script and the dialog itself, so the result can reach the fragment and
 * close the dialog.
 */
package app.callback;

import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.dialog.DeleteDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.EditNameDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.TransferFileDialogFrm;
import com.lorreria.jzyjtcq.ui.fragment.FoundFragment;

import app.callback2.OnActionListener;

/**
 * Script "more" sheet of the Found tab: rename, delete and move go through DialogResultCallback
 * kinds 10, 11 and 12, which read fragment and data back from this object.
 */
public final class DocDialogCallback implements OnActionListener {
    public final Object fragment;
    public final Object data;

    /**
     * Only the first and last arguments are kept, so data must be the ScriptWordData the dialogs
     * act on.
     */
    public DocDialogCallback(Object fragment, Object item, int kind, Object data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onDismiss() {
        EditNameDialogFrm r = EditNameDialogFrm.newInstance(1, ((ScriptWordData) data).getTitle());
        r.listener = new DialogResultCallback(this, data, 10, r);
        r.show(((FoundFragment) fragment).getChildFragmentManager(), "EditNameDialogFrm");
    }

    @Override
    public void onConfirm() {
        DeleteDialogFrm r = DeleteDialogFrm.newInstance();
        r.callback = new DialogResultCallback(this, data, 11, r);
        r.show(((FoundFragment) fragment).getChildFragmentManager(), "DeleteDialogFrm");
    }

    @Override
    public void onCancel() {
        TransferFileDialogFrm r = TransferFileDialogFrm.newInstance();
        r.transferListener = new DialogResultCallback(this, data, 12, r);
        r.show(((FoundFragment) fragment).getChildFragmentManager(), "TransferFileDialogFrm");
    }
}
