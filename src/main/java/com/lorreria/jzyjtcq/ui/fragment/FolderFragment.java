/*
 * Shows all folders with live file counts, lets the user create folders, and offers an edit mode
 * with select-all and delete. initView must run before initData, because initData writes to the
 * views and adapter that initView looks up; initView also registers for EventBus and starts the
 * banner. loadData attaches click listeners and FolderListener instances for refresh, rows and row
 * children. isEditing and hasSelection are shared by onViewClick, updateEditMode and initData.
 * Creating a folder posts a FolderEvent, which reaches onUpdateEvent and reloads the list through
 * initData.
 */
package com.lorreria.jzyjtcq.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.gen.ScriptWordDataDao;
import com.lorreria.jzyjtcq.bean.event.FolderEvent;
import com.lorreria.jzyjtcq.ui.adapter.FileLstAdapter;
import com.lorreria.jzyjtcq.ui.base.BaseFragment;
import com.lorreria.jzyjtcq.ui.dialog.DeleteDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.NewFolderDialogFrm;

import app.ui.listeners.FolderListener;

import utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import db.FolderDaoHelper;
import db.ScriptDaoHelper;
import helper.FileHelper;

public class FolderFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public TextView titleText;
    public TextView editText;
    public TextView selectAllText;
    public TextView deleteText;
    public ImageView addButton;
    public ImageView normalIcon;
    public ImageView selectAllIcon;
    public ImageView deleteIcon;
    public LinearLayout editToggleLayout;
    public LinearLayout editBar;
    public LinearLayout selectAllLayout;
    public LinearLayout deleteLayout;
    public FileLstAdapter adapter;
    /**
     * Toggled by the edit control; initData applies it to freshly loaded rows, and updateEditMode
     * reflects it in the toolbar.
     */
    public boolean isEditing = false;
    /**
     * Gates the delete dialog; select-all recomputes it, and both a reload and an edit toggle
     * reset it to false.
     */
    public boolean hasSelection = false;
    public TTNativeExpressAd adView;
    public FrameLayout adContainer;

    @Override
    public final void initData() {
        FolderDaoHelper.getInstance();
        // Counts rows in the folder table directly; with three folders the title reads "3 "
        // followed by the unit string.
        titleText.setText(FolderDaoHelper.getDao().count() + " " + getString(R.string.folder_folder_num_unit));
        // Runs before the rows are reloaded so the edit bar and toggle label match isEditing, even
        // when a refresh comes in during edit mode.
        updateEditMode();
        FolderDaoHelper.getInstance();
        List<FolderData> rawList = FolderDaoHelper.getDao().loadAll();
        int count = rawList.size();
        if (count != 0) {
            FolderDaoHelper.getDao().getSession().runInTx(() -> {
                for (int i = 0; i < count; i++) {
                    FolderData fd = rawList.get(i);
                    fd.setFileNum(ScriptDaoHelper.getDao().queryBuilder()
                            .where(ScriptWordDataDao.Properties.FolderPath.eq(fd.getFolderName())).count());
                }
            });
        }
        // Carries the current isEditing onto each reloaded row, so the rows match the edit bar.
        List<FolderData> list = ListUtils.setEditMode(rawList, isEditing);
        adapter.setList(list);
        // The reloaded rows are all deselected, and so are select-all and delete.
        hasSelection = false;
        FileHelper.setSelectedState(selectAllText, selectAllIcon, false);
        FileHelper.setSelectedState(deleteText, deleteIcon, false);
        // With no folders the edit toggle is hidden, so edit mode cannot be entered on an empty
        // list.
        if (list.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty_view);
            editToggleLayout.setVisibility(View.GONE);
        } else {
            editToggleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_folder;
    }

    @Override
    public final void initView(View view) {
        // Paired with unregister in onDestroyView; without that, a later FolderEvent would call
        // initData on views that no longer exist.
        EventBus.getDefault().register(this);

        titleText = view.findViewById(R.id.tv_folder_num);
        addButton = view.findViewById(R.id.iv_add_folder);
        editToggleLayout = view.findViewById(R.id.ll_edit_toggle);
        normalIcon = view.findViewById(R.id.iv_normal);
        editText = view.findViewById(R.id.tv_edit_toggle);
        editBar = view.findViewById(R.id.ll_edit_bar);
        selectAllLayout = view.findViewById(R.id.ll_select_all);
        selectAllIcon = view.findViewById(R.id.iv_select_all);
        selectAllText = view.findViewById(R.id.tv_select_all);
        deleteLayout = view.findViewById(R.id.ll_delete);
        deleteIcon = view.findViewById(R.id.iv_delete);
        deleteText = view.findViewById(R.id.tv_delete);

        refreshLayout = view.findViewById(R.id.smart_refresh_layout);

        adapter = new FileLstAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        adContainer = view.findViewById(R.id.fl_ad_container);
        // A FolderListener bound to this fragment serves as the banner callback; adView is
        // null-checked at teardown in case no ad was stored.
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, new FolderListener(this));
    }

    @Override
    public final void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_add_folder) {
            NewFolderDialogFrm fragment = new NewFolderDialogFrm();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            // Builds a folder with file count 0 and both times in whole seconds (for example
            // 12345678 ms becomes 12345 s). It inserts the folder and posts a FolderEvent so every
            // registered list reloads, then closes the dialog.
            fragment.folderNameListener = value -> {
                FolderData folderData = new FolderData();
                folderData.setFolderName(value);
                folderData.setFileNum(0);
                folderData.setCreateTime(System.currentTimeMillis() / 1000);
                folderData.setUpdateTime(System.currentTimeMillis() / 1000);
                FolderDaoHelper.getInstance().insert(folderData);
                EventBus.getDefault().post(new FolderEvent());
                fragment.dismiss();
            };
            fragment.show(getChildFragmentManager(), "NewFolderDialogFrm");
        } else if (id == R.id.ll_edit_toggle) {
            // Flipping edit mode puts every row into the new mode and clears its selection; a null
            // adapter list becomes an empty one. The delete state is cleared to match.
            isEditing = !isEditing;
            updateEditMode();
            List<FolderData> list = adapter.getData();
            if (list == null) {
                list = new ArrayList<>();
            } else {
                for (int i = 0, count = list.size(); i < count; i++) {
                    FolderData folderData = list.get(i);
                    folderData.setEditBl(isEditing);
                    folderData.setSelected(false);
                    list.set(i, folderData);
                }
            }
            adapter.setList(list);
            hasSelection = false;
            deleteIcon.setSelected(false);
            deleteText.setSelected(false);
        } else if (id == R.id.ll_select_all) {
            ImageView checkImageView = selectAllIcon;
            TextView checkTextView = selectAllText;
            // The new select-all state is the opposite of the icon's current state, and it is
            // written to the icon and text before the rows are updated from it.
            boolean toggleSelect = !checkImageView.isSelected();
            checkImageView.setSelected(toggleSelect);
            checkTextView.setSelected(toggleSelect);
            // Selection is applied through ListUtils along with the current edit flag, and the
            // resulting list replaces the adapter's data.
            List<FolderData> list = ListUtils.setAllSelected(adapter.getData(), this.isEditing, selectAllIcon.isSelected());
            adapter.setList(list);
            // Derived from the rows, not from the select-all state, so select-all on an empty list
            // still leaves delete disabled.
            hasSelection = !ListUtils.getSelectedList(list).isEmpty();
            deleteIcon.setSelected(hasSelection);
            deleteText.setSelected(hasSelection);
        } else if (id == R.id.ll_delete) {
            // The delete dialog opens only when some row is selected, with a FolderListener as its
            // callback; otherwise a toast is shown.
            if (hasSelection) {
                DeleteDialogFrm deleteDialogFrm = DeleteDialogFrm.newInstance();
                deleteDialogFrm.callback = new FolderListener(this);
                deleteDialogFrm.show(getChildFragmentManager(), "DeleteDialogFrm");
            } else {
                ToastUtils.showShort(getString(R.string.toast_empty_file_selected_tip));
            }
        }
    }

    @Override
    public final void loadData() {
        // The four controls whose ids onViewClick handles are registered with this fragment as
        // their click listener.
        addButton.setOnClickListener(this);
        editToggleLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        // Load-more is turned off; only pull-to-refresh is used, handled by a FolderListener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new FolderListener(this));

        adapter.setOnItemChildClickListener(new FolderListener(this));
        adapter.setOnItemClickListener(new FolderListener(this));
    }

    /**
     * Leaving edit mode also clears the select-all icon and text, so re-entering edit mode starts
     * with nothing selected.
     */
    public final void updateEditMode() {
        editText.setSelected(isEditing);
        if (isEditing) {
            normalIcon.setVisibility(View.GONE);
            editText.setText(getString(R.string.cancel));
            editBar.setVisibility(View.VISIBLE);
        } else {
            normalIcon.setVisibility(View.VISIBLE);
            editText.setText(getString(R.string.edit));
            editBar.setVisibility(View.GONE);
            ImageView checkImageView = selectAllIcon;
            TextView checkTextView = selectAllText;
            checkImageView.setSelected(false);
            checkTextView.setSelected(false);
        }
    }

    /**
     * Delivered on the main thread because initData updates views; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(FolderEvent event) {
        if (event == null) {
            return;
        }
        initData();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The banner is released before unregistering, and both happen on every view teardown.
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
