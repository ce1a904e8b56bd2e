/*
 * Applies what a script or folder dialog returns: deleting a record, renaming it or moving a
 * script into a folder, through ScriptDaoHelper or FolderDaoHelper. Each branch casts the owner to
 * MultiTask or DocDialogCallback to reach the screen that supplies the toast text, and casts the
 * dialog slot to the dialog it must close. Lists learn of the change through ScriptWordEvent or
 * FolderEvent posted on the default EventBus. The slots are final, so an instance stays bound to
 * the record and dialog it was built with, and its kind must fit the interface through which the
 * dialog calls it.
 */
package app.callback;

import org.greenrobot.eventbus.EventBus;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.event.FolderEvent;
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
import com.lorreria.jzyjtcq.ui.activity.folder.AppSearchActivity;
import com.lorreria.jzyjtcq.ui.dialog.DeleteDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.EditNameDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.TransferFileDialogFrm;
import com.lorreria.jzyjtcq.ui.fragment.FolderFragment;
import com.lorreria.jzyjtcq.ui.fragment.FoundFragment;
import db.FolderDaoHelper;
import db.ScriptDaoHelper;
import app.callback2.Callback;
import app.callback2.OnFolderSelectListener;
import app.callback2.OnValueSubmitListener;

/**
 * One object serves several callback interfaces, and each method reads kind differently:
 * onConfirm uses 4, 9 and 11, onValueSubmitted uses 6, 7, 8 and 10, and onFolderSelected uses 5.
 * Each of these methods sends any other kind to its default branch.
 */
public final class DialogResultCallback implements Callback, OnFolderSelectListener, OnValueSubmitListener {
    // Selects which callback body this instance runs.
    public final int a;
    /**
     * The creator of this callback; each branch reads the screen from it, through MultiTask.owner
     * or DocDialogCallback.fragment.
     */
    public final Object d_3;
    /**
     * The record acted on: a ScriptWordData in kinds 4, 6, 10 and 11 and in both move branches, a
     * FolderData in every other branch.
     */
    public final Object b;
    /**
     * The dialog that raised the call, closed at the end of a successful branch: DeleteDialogFrm
     * for onConfirm, EditNameDialogFrm for onValueSubmitted, TransferFileDialogFrm for
     * onFolderSelected.
     */
    public final Object c;

    /**
     * The casts in each branch decide what the owner, item and dialog slots must hold. A mismatch
     * throws ClassCastException only when the callback fires, not here.
     */
    public DialogResultCallback(Object owner, Object item, int kind, Object dialog) {
        this.a = kind;
        this.d_3 = owner;
        this.b = item;
        this.c = dialog;
    }

    @Override
    public final void onConfirm() {
        // Every branch deletes the row, then posts the matching event, then shows the message,
        // then dismisses the dialog. Posting after the delete lets listeners that reload see the
        // row gone. The default branch expects a folder with a FoundFragment owner.
        switch (this.a) {
            // Kind 4 deletes a script from the search screen, so the owner's screen must be an
            // AppSearchActivity.
            case 4:
                MultiTask multiTask = (MultiTask) this.d_3;
                // The instance returned here is discarded; the DAO is reached statically on the
                // next line.
                ScriptDaoHelper.getInstance();
                // The delete result is not checked, so the event, the success message and the
                // dismiss always follow unless the call throws.
                ScriptDaoHelper.getDao().delete((ScriptWordData) this.b);
                EventBus.getDefault().post(new ScriptWordEvent());
                ToastUtils toast = ToastUtils.make();
                toast.setNotUseSystemToast();
                toast.show(((AppSearchActivity) multiTask.owner).getString(R.string.toast_delete_succeed));
                ((DeleteDialogFrm) this.c).dismiss();
                return;
            // Kind 9 deletes a folder from FolderFragment; only the folder row is deleted here,
            // and scripts that hold its name in their folder path are not changed by this branch.
            case 9:
                MultiTask multiTask2 = (MultiTask) this.d_3;
                FolderDaoHelper.getInstance();
                FolderDaoHelper.getDao().delete((FolderData) this.b);
                EventBus.getDefault().post(new FolderEvent());
                ToastUtils toast2 = ToastUtils.make();
                toast2.setNotUseSystemToast();
                toast2.show(((FolderFragment) multiTask2.owner).getString(R.string.toast_delete_succeed));
                ((DeleteDialogFrm) this.c).dismiss();
                return;
            // Kind 11 deletes a script from the Found tab; the fragment comes from the
            // DocDialogCallback owner rather than from a MultiTask.
            case 11:
                DocDialogCallback docDialogCallback = (DocDialogCallback) this.d_3;
                ScriptDaoHelper.getInstance();
                ScriptDaoHelper.getDao().delete((ScriptWordData) this.b);
                EventBus.getDefault().post(new ScriptWordEvent());
                ToastUtils toast3 = ToastUtils.make();
                toast3.setNotUseSystemToast();
                // Fragment.getString needs the fragment to be attached; by this point the row is
                // already deleted and the event already posted.
                toast3.show(((FoundFragment) docDialogCallback.fragment).getString(R.string.toast_delete_succeed));
                ((DeleteDialogFrm) this.c).dismiss();
                return;
            default:
                MultiTask multiTask3 = (MultiTask) this.d_3;
                FolderDaoHelper.getInstance();
                FolderDaoHelper.getDao().delete((FolderData) this.b);
                EventBus.getDefault().post(new FolderEvent());
                ToastUtils toast4 = ToastUtils.make();
                toast4.setNotUseSystemToast();
                toast4.show(((FoundFragment) multiTask3.owner).getString(R.string.toast_delete_succeed));
                ((DeleteDialogFrm) this.c).dismiss();
                return;
        }
    }

    /**
     * The five branches pair two record types with three screens: scripts are written through
     * saveWordInfo and folders through update, and each branch picks its message by that call's
     * result.
     */
    @Override
    public final void onValueSubmitted(String value) {
        switch (this.a) {
            // Kind 6 renames a script opened on the search screen.
            case 6:
                MultiTask multiTask = (MultiTask) this.d_3;
                // Stored in whole seconds. Integer division drops the remainder, so 1,234,999 ms
                // becomes 1,234 s.
                Long updateTime = Long.valueOf(System.currentTimeMillis() / 1000);
                ScriptWordData scriptWordData = (ScriptWordData) this.b;
                // The entity is changed before saving, so a failed update still leaves the new
                // title and timestamp on the in-memory object. The submitted value goes in
                // unchecked, so an empty string is stored as given.
                scriptWordData.setUpdateTime(updateTime);
                scriptWordData.setTitle(value);
                ScriptDaoHelper.getInstance();
                // saveWordInfo returns a row id, which is kept only for the log line on success.
                long savedId = ScriptDaoHelper.saveWordInfo(scriptWordData);
                // The screen is cast after the save, so a wrong owner type throws only once the
                // record has already been written.
                AppSearchActivity appSearchActivity = (AppSearchActivity) multiTask.owner;
                // -1 is the only failure value, and any other id counts as saved. On failure the
                // dialog stays open and no event is posted.
                if (savedId == -1) {
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(appSearchActivity.getString(R.string.toast_request_succeed));
                    return;
                } else {
                    LogUtils.d("saveLon--->" + savedId);
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(appSearchActivity.getString(R.string.toast_save_succeed));
                    EventBus.getDefault().post(new ScriptWordEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                }
            // Kind 7 renames a folder shown on the search screen; the result of
            // FolderDaoHelper.update is tested inline instead of being kept.
            case 7:
                MultiTask multiTask2 = (MultiTask) this.d_3;
                Long updateTime2 = Long.valueOf(System.currentTimeMillis() / 1000);
                FolderData folderData = (FolderData) this.b;
                folderData.setUpdateTime(updateTime2);
                folderData.setFolderName(value);
                FolderDaoHelper.getInstance();
                // Same rule as the script branches: only -1 fails, and only success posts the
                // event and dismisses the dialog.
                if (FolderDaoHelper.update(folderData) != -1) {
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(((AppSearchActivity) multiTask2.owner).getString(R.string.toast_rename_succeed));
                    EventBus.getDefault().post(new FolderEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                } else {
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(((AppSearchActivity) multiTask2.owner).getString(R.string.toast_rename_failed));
                    return;
                }
            // Kind 8 is the same folder rename, with a FolderFragment as the screen.
            case 8:
                MultiTask multiTask3 = (MultiTask) this.d_3;
                Long updateTime3 = Long.valueOf(System.currentTimeMillis() / 1000);
                FolderData folderData2 = (FolderData) this.b;
                folderData2.setUpdateTime(updateTime3);
                folderData2.setFolderName(value);
                FolderDaoHelper.getInstance();
                if (FolderDaoHelper.update(folderData2) != -1) {
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(((FolderFragment) multiTask3.owner).getString(R.string.toast_rename_succeed));
                    EventBus.getDefault().post(new FolderEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                } else {
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(((FolderFragment) multiTask3.owner).getString(R.string.toast_rename_failed));
                    return;
                }
            // Kind 10 renames a script from the Found tab, following the same -1 rule and the same
            // order of steps as kind 6.
            case 10:
                DocDialogCallback docDialogCallback = (DocDialogCallback) this.d_3;
                Long updateTime4 = Long.valueOf(System.currentTimeMillis() / 1000);
                ScriptWordData scriptWordData2 = (ScriptWordData) this.b;
                scriptWordData2.setUpdateTime(updateTime4);
                scriptWordData2.setTitle(value);
                ScriptDaoHelper.getInstance();
                long savedId2 = ScriptDaoHelper.saveWordInfo(scriptWordData2);
                // As in kind 6, the fragment is cast only after the save has run.
                FoundFragment foundFragment = (FoundFragment) docDialogCallback.fragment;
                if (savedId2 == -1) {
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(foundFragment.getString(R.string.toast_request_succeed));
                    return;
                } else {
                    LogUtils.d("saveLon--->" + savedId2);
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(foundFragment.getString(R.string.toast_save_succeed));
                    EventBus.getDefault().post(new ScriptWordEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                }
            // Any other kind renames a folder whose screen is a FoundFragment.
            default:
                MultiTask multiTask4 = (MultiTask) this.d_3;
                Long updateTime5 = Long.valueOf(System.currentTimeMillis() / 1000);
                FolderData folderData3 = (FolderData) this.b;
                folderData3.setUpdateTime(updateTime5);
                folderData3.setFolderName(value);
                FolderDaoHelper.getInstance();
                if (FolderDaoHelper.update(folderData3) != -1) {
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(((FoundFragment) multiTask4.owner).getString(R.string.toast_rename_succeed));
                    EventBus.getDefault().post(new FolderEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                } else {
                    ToastUtils toast = ToastUtils.make();
                    toast.setNotUseSystemToast();
                    toast.show(((FoundFragment) multiTask4.owner).getString(R.string.toast_rename_failed));
                    return;
                }
        }
    }

    /**
     * Both branches move a script and differ only in the owner type and the screen that supplies
     * the toast text.
     */
    @Override
    public final void onFolderSelected(FolderData folderData) {
        switch (this.a) {
            // Kind 5 moves a script picked on the search screen. The script is tied to the folder
            // by its name string, which is copied into the folder path, and not by id; a null
            // folderData throws before anything is saved.
            case 5:
                MultiTask multiTask = (MultiTask) this.d_3;
                ((ScriptWordData) this.b).setFolderPath(folderData.getFolderName());
                ScriptWordData scriptWordData = (ScriptWordData) this.b;
                // The update time is set after the folder path and both are set before the write,
                // so the saved row carries both changes.
                scriptWordData.setUpdateTime(System.currentTimeMillis() / 1000);
                ScriptDaoHelper.getInstance();
                // insertOrReplace writes whether or not the row exists. Its result is not checked,
                // so this branch always shows the message, posts both events and dismisses the
                // dialog.
                LogUtils.d("saveLon--->" + ScriptDaoHelper.getDao().insertOrReplace(scriptWordData));
                ToastUtils toast = ToastUtils.make();
                toast.setNotUseSystemToast();
                toast.show(((AppSearchActivity) multiTask.owner).getString(R.string.toast_transfer_succeed));
                // Both events are posted because the script record and the folder it sits in
                // change together.
                EventBus.getDefault().post(new ScriptWordEvent());
                EventBus.getDefault().post(new FolderEvent());
                ((TransferFileDialogFrm) this.c).dismiss();
                return;
            // Any other kind, including 12 from DocDialogCallback, moves a script from the Found
            // tab and reads the fragment off that owner.
            default:
                DocDialogCallback docDialogCallback = (DocDialogCallback) this.d_3;
                ((ScriptWordData) this.b).setFolderPath(folderData.getFolderName());
                ScriptWordData scriptWordData2 = (ScriptWordData) this.b;
                scriptWordData2.setUpdateTime(System.currentTimeMillis() / 1000);
                ScriptDaoHelper.getInstance();
                LogUtils.d("saveLon--->" + ScriptDaoHelper.getDao().insertOrReplace(scriptWordData2));
                ToastUtils toast2 = ToastUtils.make();
                toast2.setNotUseSystemToast();
                toast2.show(((FoundFragment) docDialogCallback.fragment).getString(R.string.toast_transfer_succeed));
                EventBus.getDefault().post(new ScriptWordEvent());
                EventBus.getDefault().post(new FolderEvent());
                ((TransferFileDialogFrm) this.c).dismiss();
                return;
        }
    }
}
