/*
 * Shows the scripts of one folder, named by the "folderName" intent extra, with an edit mode for
 * selecting and deleting rows. onShow reloads the rows from ScriptDaoHelper for that folder and
 * resets all selection UI. It also runs on any FolderEvent posted on EventBus. Toggling edit mode
 * rebuilds the adapter's current rows for the new mode without a database read. Select-all marks
 * every row and recomputes hasSelection, and that flag decides whether delete opens a
 * DeleteDialogFrm with a FolderCallback or only shows a toast. The bus registration made in onHide
 * is dropped in onDestroy.
 */
package com.lorreria.jzyjtcq.ui.activity.folder;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.event.FolderEvent;
import com.lorreria.jzyjtcq.ui.adapter.ScriptLstAdapter;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;
import com.lorreria.jzyjtcq.ui.dialog.DeleteDialogFrm;

import db.ScriptDaoHelper;

import helper.FileHelper;

import java.util.List;

import listener.FolderCallback;
import listener.FolderListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ColorUtils;

public class FolderActivity extends BaseActivity {

    /** 默认标记值 */
    public static final int defaultFlag = 0;

    /**
     * hasSelection gates the delete dialog. It is recomputed in the select-all handler and
     * when edit mode is left.
     */
    public boolean editMode = false, hasSelection = false; //编辑状态、是否有选中项

    public FrameLayout backButton; //返回按钮
    public TextView editToggleView; //编辑状态切换按钮
    /**
     * Null when the intent lacks the extra; it is used both as the title and as the key for
     * loading the folder's scripts.
     */
    public String folderName; //文件夹名称

    public LinearLayout bottomBar; //底部操作栏
    public LinearLayout selectAllButton; //全选
    public ImageView selectAllIcon; //全选 图标
    public TextView selectAllLabel; //全选 标签
    public LinearLayout deleteButton; //删除
    public ImageView deleteIcon; //删除 图标
    public TextView deleteLabel; //删除 标签

    /**
     * Load-more is turned off in onHide, so only pull-to-refresh, handled by FolderListener, is
     * active.
     */
    public SmartRefreshLayout refreshLayout; //刷新布局
    public ScriptLstAdapter scriptAdapter; //台词列表适配器

    @Override
    public final void onHide() {
        ColorUtils.setStatusBarColor(getWindow(), R.color.color_F2F3F8);
        // Registered here and unregistered in onDestroy; FolderEvent posts call onShow in between.
        EventBus.getDefault().register(this);
        backButton = findViewById(R.id.folder_back);
        editToggleView = findViewById(R.id.tv_edit);
        TextView title = findViewById(R.id.folder_title);
        Intent intent = getIntent();
        if(intent != null) {
            // getStringExtra gives null when the key is absent, and the title is then set to null
            // text.
            folderName = intent.getStringExtra("folderName");
            title.setText(folderName);
        }
        bottomBar = findViewById(R.id.lin_bottom);
        selectAllButton = findViewById(R.id.lin_select_all);
        selectAllIcon = findViewById(R.id.iv_select_all);
        selectAllLabel = findViewById(R.id.tv_select_all);
        deleteButton = findViewById(R.id.mDeleteTv);
        deleteIcon = findViewById(R.id.delete_iv);
        deleteLabel = findViewById(R.id.mDeleteLabel);
        refreshLayout = findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(false);
        scriptAdapter = new ScriptLstAdapter();
        RecyclerView mainList = findViewById(R.id.mainList);
        mainList.setLayoutManager(new LinearLayoutManager(this));
        mainList.setAdapter(scriptAdapter);
    }

    /**
     * 更新编辑状态
     */
    public final void updateEditUi() {
        if(editMode) {
            editToggleView.setText(getString(R.string.complete));
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            editToggleView.setText(getString(R.string.edit));
            bottomBar.setVisibility(View.GONE);
            FileHelper.setSelectedState(selectAllLabel, selectAllIcon, false);
        }
    }

    @Override
    public final void onRelease() {
        backButton.setOnClickListener(this);
        editToggleView.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new FolderListener(this));
        // FolderCallback takes the rows' child clicks, and FolderListener takes both whole-row
        // clicks and pull-to-refresh.
        scriptAdapter.setOnItemChildClickListener(new FolderCallback(this));
        scriptAdapter.setOnItemClickListener(new FolderListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ac_folder_view;
    }

    @Override
    public final void onShow() {
        updateEditUi();
        ScriptDaoHelper.getInstance();
        // The rows are prepared with the current editMode, so a reload during editing keeps the
        // edit layout.
        List<ScriptWordData> scriptWordDataList = FileHelper.prepareScriptList(ScriptDaoHelper.getListDS(folderName), editMode);
        scriptAdapter.setList(scriptWordDataList);
        // The reloaded rows are all deselected, and so are select-all and delete.
        hasSelection = false;
        FileHelper.setSelectedState(selectAllLabel, selectAllIcon, false);
        FileHelper.setSelectedState(deleteLabel, deleteIcon, false);
        // With no rows the empty layout is shown and the edit toggle hidden; it comes back on the
        // next load that finds rows.
        if(scriptWordDataList.isEmpty()) {
            scriptAdapter.setEmptyView(R.layout.layout_empty_view);
            editToggleView.setVisibility(View.GONE);
        } else {
            editToggleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if(id == R.id.folder_back) {
            finish();
        } else if(id == R.id.tv_edit) {
            // Flips the mode and re-prepares the adapter's own data rather than querying again.
            editMode = !editMode;
            updateEditUi();
            scriptAdapter.setList(FileHelper.prepareScriptList(scriptAdapter.getData(), editMode));
            // The rebuilt rows are all deselected, and so is delete.
            hasSelection = false;
            FileHelper.setSelectedState(deleteLabel, deleteIcon, false);
        } else if(id == R.id.lin_select_all) {
            TextView tv_select_all = selectAllLabel;
            ImageView iv_select_all = selectAllIcon;
            // iv_select_all refers to the same view as selectAllIcon, so after the flip the icon
            // and the label both carry the new state.
            selectAllIcon.setSelected(!selectAllIcon.isSelected());
            iv_select_all.setSelected(selectAllIcon.isSelected());
            tv_select_all.setSelected(selectAllIcon.isSelected());
            // hasSelection comes from the rows after applying select-all, so select-all on an
            // empty list still leaves delete off.
            List<ScriptWordData> mainList = FileHelper.applySelectAll(scriptAdapter.getData(), editMode, selectAllIcon.isSelected());
            scriptAdapter.setList(mainList);
            hasSelection = !FileHelper.getSelectedScripts(mainList).isEmpty();
            FileHelper.setSelectedState(deleteLabel, deleteIcon, hasSelection);
        } else if(id == R.id.mDeleteTv) {
            if(hasSelection) {
                DeleteDialogFrm deleteDialogFrm = DeleteDialogFrm.newInstance();
                // The callback is set on the dialog's field before show, so the confirm action
                // goes back to this activity through FolderCallback.
                deleteDialogFrm.callback = new FolderCallback(this);
                deleteDialogFrm.show(getSupportFragmentManager(), "DeleteDialogFrm");
            } else {
                ToastUtils.showShort(getString(R.string.select_the_data_that_needs_to_be_deleted));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到通知 更新台词
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(FolderEvent event) {
        // Null events are skipped; any other FolderEvent reloads the list and resets selection
        // through onShow.
        if(event == null) {
            return;
        }
        onShow();
    }
}
