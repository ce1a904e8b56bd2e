/*
 * Handles row taps and pull-to-refresh on the script list. In edit mode a tap toggles the row's
 * selection and updates the select-all and delete controls through FileHelper; otherwise it opens
 * the script in NewScriptActivity.
 */
package app.ui.listeners;

import helper.FileHelper;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.fragment.ScriptFragment;

import java.util.List;

public final class ScriptListener implements OnRefreshListener, OnItemClickListener {
    public final ScriptFragment fragment;

    public ScriptListener(ScriptFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ScriptWordData data = fragment.adapter.getData().get(position);
        if (data.getEditBl()) {
            // In edit mode a click toggles the selection
            data.setSelected(!data.getSelected());
            List<ScriptWordData> list = fragment.adapter.getData();
            list.set(position, data);
            // Writing the row back and calling setList redraws the list with the new selection.
            fragment.adapter.setList(list);
            ImageView selectAllIcon = fragment.selectAllIcon;
            FileHelper.setSelectedState(fragment.selectAllText, selectAllIcon, FileHelper.isAllSelected(list));
            // One assignment sets both the fragment's hasSelected flag and the local used for the
            // delete controls.
            boolean hasSelected = fragment.hasSelected = !FileHelper.getSelectedScripts(list).isEmpty();
            ImageView deleteIcon = fragment.deleteIcon;
            FileHelper.setSelectedState(fragment.deleteText, deleteIcon, hasSelected);
        } else {
            NewScriptActivity.startWithData(fragment.requireActivity(), data);
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Uses the layout passed in, not a fragment field, to stop the indicator before initData
        // reloads the list.
        refreshLayout.finishRefresh();
        fragment.initData();
    }
}
