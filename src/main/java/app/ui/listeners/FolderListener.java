/*
 * Handles user actions on a folder list fragment: row taps, the per-row more button,
 * pull-to-refresh, banner ad delivery and the confirm step of a batch delete. Every handler reads
 * and writes state held on the fragment it was built with, mainly the adapter's row list and the
 * select-all and delete controls. In edit mode a row tap toggles that row's selection and
 * recomputes both controls. onConfirm later deletes whichever rows are still marked selected and
 * broadcasts a FolderEvent so subscribers can reload.
 */
package app.ui.listeners;

import app.callback.MultiTask;
import app.callback2.Callback;
import db.FolderDaoHelper;
import task.BatchDeleteRunnable;
import utils.ListUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.OnBannerListener;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.event.FolderEvent;
import com.lorreria.jzyjtcq.ui.activity.folder.FolderActivity;
import com.lorreria.jzyjtcq.ui.dialog.MoreFolderDialogFrm;
import com.lorreria.jzyjtcq.ui.fragment.FolderFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class FolderListener implements OnItemClickListener, OnItemChildClickListener, Callback, OnBannerListener, OnRefreshListener {
    public final FolderFragment fragment;

    public FolderListener(FolderFragment fragment){
        this.fragment=fragment;
    }
    /**
     * Runs once the user confirms deletion. With nothing selected no transaction is opened, yet
     * the success toast and the FolderEvent are still sent.
     */
    @Override
    public void onConfirm() {
        List<FolderData> showList=fragment.adapter.getData();
        List<FolderData> selectedList = ListUtils.getSelectedList(showList);
        FolderDaoHelper helper = FolderDaoHelper.getInstance();
        // Remove the selected folders in a single transaction
        if (!selectedList.isEmpty()) {
            FolderDaoHelper.getDao().getSession().runInTx(new BatchDeleteRunnable(4, helper, false, selectedList));
        }
        ToastUtils.make().setNotUseSystemToast().show(fragment.getString(R.string.toast_delete_succeed));
        EventBus.getDefault().post(new FolderEvent());
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the child view with this id opens the folder's more-actions dialog; taps on any
        // other child view are ignored.
        if (view.getId() == 2131296742) {
            FolderData data = fragment.adapter.getData().get(position);
            MoreFolderDialogFrm frm = MoreFolderDialogFrm.newInstance(data);
            frm.listener = new MultiTask(14, fragment, false, data);
            frm.show(fragment.getChildFragmentManager(), "MoreFolderDialogFrm");
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        FolderData data = fragment.adapter.getData().get(position);
        if (data.getEditBl()) {
            // In edit mode a click toggles the selection
            data.setSelected(!data.getSelected());
            List<FolderData> list = fragment.adapter.getData();
            // Writing the row back and calling setList makes the adapter redraw with the toggled
            // state.
            list.set(position, data);
            fragment.adapter.setList(list);
            ImageView selectAllIcon = fragment.selectAllIcon;
            TextView selectAllText = fragment.selectAllText;
            int size = list.size();
            boolean allSelected = false;
            int selectedCount = 0;
            for (int i = 0; i < size; i++) {
                if (list.get(i).getSelected()) {
                    selectedCount++;
                }
            }
            // Select-all turns on only when every row is selected: with 4 rows and 4 selected it
            // is on, with 4 rows and 3 selected it is off.
            if (selectedCount == size) {
                allSelected = true;
            }
            selectAllIcon.setSelected(allSelected);
            selectAllText.setSelected(allSelected);
            // The delete controls and the fragment's hasSelection flag follow whether at least one
            // row is selected, independent of the select-all state.
            boolean hasSelected = !ListUtils.getSelectedList(list).isEmpty();
            fragment.hasSelection = hasSelected;
            ImageView deleteIcon = fragment.deleteIcon;
            TextView deleteText = fragment.deleteText;
            deleteIcon.setSelected(hasSelected);
            deleteText.setSelected(hasSelected);
        } else {
            Context context = fragment.requireActivity();
            String folderName = data.getFolderName();
            Intent intent = new Intent(context, FolderActivity.class);
            // Outside edit mode the folder is opened by name, passed under the "folderName" extra.
            intent.putExtra("folderName", folderName);
            context.startActivity(intent);
        }
    }
    @Override
    public void onBannerAd(TTNativeExpressAd p0) {
        // The loaded banner ad is kept on the fragment.
        fragment.adView=p0;
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is dismissed first, and the fragment then reloads its list through
        // initData.
        fragment.refreshLayout.finishRefresh();
        fragment.initData();
    }
}
