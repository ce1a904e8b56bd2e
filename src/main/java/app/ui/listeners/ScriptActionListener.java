/*
 * Handles the more button on script rows and the confirm step of deleting selected scripts, both
 * working against the script fragment's adapter. onConfirm removes every selected script inside
 * one database transaction, then posts a ScriptWordEvent so subscribers can reload.
 */
package app.ui.listeners;

import app.callback.MultiTask;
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
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
import com.lorreria.jzyjtcq.ui.dialog.MoreDocDialogFrm;
import com.lorreria.jzyjtcq.ui.fragment.ScriptFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class ScriptActionListener implements OnItemChildClickListener, Callback {
    public final ScriptFragment fragment;

    public ScriptActionListener(ScriptFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onConfirm() {
        List<ScriptWordData> showList = fragment.adapter.getData();
        List<ScriptWordData> selectedList = FileHelper.getSelectedScripts(showList);
        ScriptDaoHelper helper = ScriptDaoHelper.getInstance();
        // Remove the selected scripts in a single transaction
        if (!selectedList.isEmpty()) {
            ScriptDaoHelper.getDao().getSession().runInTx(new BatchDeleteRunnable(5, helper, false, selectedList));
        }
        ToastUtils.make().setNotUseSystemToast().show(fragment.getString(R.string.toast_delete_succeed));
        EventBus.getDefault().post(new ScriptWordEvent());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if(view.getId()==R.id.scriptSelectShowIv){
            ScriptWordData data=fragment.adapter.getData().get(position);
            // Rows in edit mode ignore the more button, so the dialog cannot open while the user
            // is selecting.
            if(data.getEditBl()) return;
            MoreDocDialogFrm frm=MoreDocDialogFrm.newInstance(data);
            // Unlike the folder screen, the dialog's callback is handed this listener rather than
            // the fragment.
            frm.listener = new MultiTask(19, this, false, data);
            frm.show(fragment.getChildFragmentManager(), "MoreDocDialogFrm");
        }
    }
}
