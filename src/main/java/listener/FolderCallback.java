/*
 * Listener for the folder screen's script list and its delete confirmation. onConfirm reads the
 * selection from scriptAdapter's current data and deletes those rows inside one session
 * transaction through BatchDeleteRunnable kind 5. It then reports success and posts FolderEvent
 * and ScriptWordEvent so subscribers reload. onItemChildClick reacts only to the row's more icon.
 */
package listener;

import app.callback2.Callback;
import db.ScriptDaoHelper;
import helper.FileHelper;
import task.BatchDeleteRunnable;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.event.FolderEvent;
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
import com.lorreria.jzyjtcq.ui.activity.folder.FolderActivity;
import com.lorreria.jzyjtcq.ui.dialog.MoreDocDialogFrm;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Folder screen: deletes the selected scripts after the confirm dialog, and opens a script's
 * "more" sheet (prompter shortcuts) outside edit mode.
 */
public final class FolderCallback implements Callback, OnItemChildClickListener {
    public final FolderActivity activity;

    public FolderCallback(FolderActivity activity){
        this.activity=activity;
    }

    @Override
    public void onConfirm() {
        List<ScriptWordData> selectedList = FileHelper.getSelectedScripts(activity.scriptAdapter.getData());
        ScriptDaoHelper helper = ScriptDaoHelper.getInstance();
        // The transaction is skipped when nothing is selected, but the toast and both events below
        // are still sent.
        if (!selectedList.isEmpty()) {
            ScriptDaoHelper.getDao().getSession().runInTx(new BatchDeleteRunnable(5, helper, false, selectedList));
        }
        ToastUtils.make().setNotUseSystemToast().show(activity.getString(R.string.toast_delete_succeed));
        EventBus.getDefault().post(new FolderEvent());
        EventBus.getDefault().post(new ScriptWordEvent());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.scriptSelectShowIv) {
            ScriptWordData data = activity.scriptAdapter.getData().get(position);
            // A row in edit mode opens no sheet.
            if (data.getEditBl()) return;
            // The tag names the fragment in the support FragmentManager.
            MoreDocDialogFrm.newInstance(data).show(activity.getSupportFragmentManager(), "MoreDocDialogFrm");
        }
    }
}
