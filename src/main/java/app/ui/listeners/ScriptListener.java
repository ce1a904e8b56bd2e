package app.ui.listeners;

import click.ItemListener;
import helper.FileHelper;
import refresh.ItemClickListener;

import android.widget.ImageView;

import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.fragment.ScriptFragment;

import java.util.List;

/**
 * On the script list, a tap in edit mode toggles selection; otherwise it opens the script in
 * NewScriptActivity.
 */
public final class ScriptListener implements ItemClickListener, ItemListener {
    public final ScriptFragment fragment;

    public ScriptListener(ScriptFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(int position) {
        ScriptWordData data = fragment.adapter.c.get(position);
        if (data.getEditBl()) {
            // In edit mode a click toggles the selection
            data.setSelected(!data.getSelected());
            List<ScriptWordData> list = fragment.adapter.c;
            list.set(position, data);
            fragment.adapter.n(list);
            ImageView selectAllIcon = fragment.selectAllIcon;
            FileHelper.setSelectedState(fragment.selectAllText, selectAllIcon, FileHelper.isAllSelected(list));
            // The selection flag is stored on the fragment and mirrored on the delete icon and
            // text.
            boolean hasSelected = fragment.hasSelected = !FileHelper.getSelectedScripts(list).isEmpty();
            ImageView deleteIcon = fragment.deleteIcon;
            FileHelper.setSelectedState(fragment.deleteText, deleteIcon, hasSelected);
        } else {
            NewScriptActivity.start(fragment.requireActivity(), data);
        }
    }
    @Override
    public void onRefresh() {
        fragment.refreshLayout.h();
        fragment.initData();
    }
}
