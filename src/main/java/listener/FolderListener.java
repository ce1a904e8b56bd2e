/*
 * Item tap and pull-to-refresh handler for FolderActivity. In edit mode a tap flips the row's
 * selected flag, hands the list to the adapter again, then recomputes the select-all and delete
 * indicators from the whole list. Outside edit mode it opens the script in the editor.
 */
package listener;

import helper.FileHelper;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.activity.folder.FolderActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * On the folder screen, a tap in edit mode toggles selection; otherwise it opens the script in
 * NewScriptActivity. Pull to refresh reloads the folder's scripts.
 */
public final class FolderListener implements OnItemClickListener, OnRefreshListener {
    public final FolderActivity activity;

    public FolderListener(FolderActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ScriptWordData data = activity.scriptAdapter.getData().get(position);
        if (data.getEditBl()) {
            data.setSelected(!data.getSelected());
            List<ScriptWordData> list = activity.scriptAdapter.getData();
            // The same object is put back at its position and the list is passed to setList again,
            // so the adapter redraws the changed row.
            list.set(position, data);
            activity.scriptAdapter.setList(list);
            // Example: with three scripts and two selected, tapping the third makes isAllSelected
            // true and lights select-all; tapping it again clears select-all, but delete stays on.
            FileHelper.setSelectedState(activity.selectAllLabel, activity.selectAllIcon, FileHelper.isAllSelected(list));
            activity.hasSelection = !FileHelper.getSelectedScripts(list).isEmpty();
            FileHelper.setSelectedState(activity.deleteLabel, activity.deleteIcon, activity.hasSelection);
        } else {
            NewScriptActivity.startWithData(activity, data);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh is called before the reload, so the refresh indicator does not wait for
        // onShow.
        activity.refreshLayout.finishRefresh();
        activity.onShow();
    }
}
