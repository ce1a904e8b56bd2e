/*
 * Lists the stored scripts from the ScriptDaoHelper DAO in a RecyclerView, with a count header, a
 * banner ad and an edit mode whose bottom bar offers select-all and delete. initView binds every
 * view, registers with EventBus and requests the banner; loadData attaches the click, refresh and
 * row listeners; initData reloads rows from the DAO. onViewClick changes edit and selection state
 * and rebuilds the adapter list through FileHelper, and a ScriptWordEvent on the bus triggers
 * initData again. The fields bound in initView must be set before loadData or initData use them,
 * and the EventBus registration lasts until onDestroyView.
 */
package com.lorreria.jzyjtcq.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
import com.lorreria.jzyjtcq.ui.activity.folder.AppSearchActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.adapter.ScriptLstAdapter;
import com.lorreria.jzyjtcq.ui.base.BaseFragment;
import com.lorreria.jzyjtcq.ui.dialog.DeleteDialogFrm;

import helper.FileHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ScrollEndBannerDelegate;
import app.ui.listeners.ScriptActionListener;
import app.ui.listeners.ScriptListener;

import db.ScriptDaoHelper;

public class ScriptFragment extends BaseFragment {

    /**
     * Decides whether FileHelper builds rows with selection controls and whether the bottom bar
     * shows; only the LayoutEdit click flips it, and an empty reload does not reset it.
     */
    public boolean editMode = false;
    /**
     * Gates the delete dialog; it is cleared on every list rebuild and set only from the
     * select-all result.
     */
    public boolean hasSelected = false;

    public EditText searchEdit;
    public ImageView addButton;
    public TextView countText;

    public LinearLayout editLayout;
    public ImageView editIcon;
    public TextView editText;

    public LinearLayout bottomBar;
    public LinearLayout selectAllLayout;
    public ImageView selectAllIcon;
    public TextView selectAllText;
    public LinearLayout deleteLayout;
    public ImageView deleteIcon;
    public TextView deleteText;

    public SmartRefreshLayout refreshLayout;
    public ScriptLstAdapter adapter;

    /**
     * Destroyed in onDestroyView when it has been set.
     */
    public TTNativeExpressAd adView;
    public FrameLayout adContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.frg_script;
    }

    @Override
    public final void initView(View view) {
        // Registration lets onUpdateEvent receive ScriptWordEvent; it is paired with the
        // unregister in onDestroyView, and EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        searchEdit = view.findViewById(R.id.EdtSearch);
        addButton = view.findViewById(R.id.IbtnAdd);
        countText = view.findViewById(R.id.TxvNum);
        editLayout = view.findViewById(R.id.LayoutEdit);
        editIcon = view.findViewById(R.id.IvEdit);
        editText = view.findViewById(R.id.TxvEdit);
        bottomBar = view.findViewById(R.id.LyaBottomBar);
        selectAllLayout = view.findViewById(R.id.LyaSelectAll);
        selectAllIcon = view.findViewById(R.id.IvSelectAll);
        selectAllText = view.findViewById(R.id.TxvSelectAll);
        deleteLayout = view.findViewById(R.id.LayoutDelete);
        deleteIcon = view.findViewById(R.id.IvDelete);
        deleteText = view.findViewById(R.id.TxvDelete);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, handled by the ScriptListener set in loadData.
        refreshLayout.setEnableLoadMore(false);
        adapter = new ScriptLstAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.RclScriptWords);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        adContainer = view.findViewById(R.id.adContainer);
        // The banner is shown in adContainer, and the delegate receives this fragment.
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, new ScrollEndBannerDelegate(this, 22));
    }

    @Override
    public final void loadData() {
        // The fragment is the click listener for all five views, told apart by id in onViewClick.
        searchEdit.setOnClickListener(this);
        addButton.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        // ScriptListener serves both pull-to-refresh and row clicks, through two separate
        // instances.
        refreshLayout.setOnRefreshListener(new ScriptListener(ScriptFragment.this));
        // Clicks on a row's child views go to ScriptActionListener, the same type used as the
        // delete dialog's callback.
        adapter.setOnItemChildClickListener(new ScriptActionListener(ScriptFragment.this));
        adapter.setOnItemClickListener(new ScriptListener(ScriptFragment.this));
    }

    @Override
    public final void initData() {
        String wordStr = getString(R.string.word);
        // The count comes straight from the DAO rather than from the built list; with 3 stored
        // scripts the header reads "3 " plus the word string.
        countText.setText(ScriptDaoHelper.getDao().count() + " " + wordStr);
        // Syncing the header and bottom bar first means that, outside edit mode, select-all is
        // already cleared before the rows are rebuilt.
        updateEditMode();
        // This is the full reload: every stored script is fetched again and shaped for the current
        // editMode.
        var lstScripts = FileHelper.prepareScriptList(ScriptDaoHelper.getDao().loadAll(), editMode);
        adapter.setList(lstScripts);
        // The rebuilt rows are all deselected, and so are select-all and delete.
        hasSelected = false;
        FileHelper.setSelectedState(selectAllText, selectAllIcon, false);
        FileHelper.setSelectedState(deleteText, deleteIcon, false);
        // With no rows the empty layout shows and the edit button is hidden, so edit mode cannot
        // be entered on an empty list.
        if (lstScripts.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty_view);
            editLayout.setVisibility(View.GONE);
        }else {
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewClick(View view) {
        var target = view.getId();
        if (target == R.id.EdtSearch) {
            Context context = requireActivity();
            context.startActivity(new Intent(context, AppSearchActivity.class));
        }else if (target == R.id.IbtnAdd) {
            NewScriptActivity.start(requireActivity());
        }else if (target == R.id.LayoutEdit) {
            editMode = !editMode;
            updateEditMode();
            // Rebuilds from the adapter's current rows instead of the DAO, so toggling edit mode
            // does no database read.
            List lstScripts = FileHelper.prepareScriptList(adapter.getData(), editMode);
            adapter.setList(lstScripts);
            // The rebuilt rows are all deselected, and so is delete.
            hasSelected = false;
            FileHelper.setSelectedState(deleteText, deleteIcon, false);
        }else if (target == R.id.LyaSelectAll) {
            // The new select-all state is the inverse of the icon's current state, and it is
            // written to icon and text before being read back below.
            boolean selected = !selectAllIcon.isSelected();
            selectAllIcon.setSelected(selected);
            selectAllText.setSelected(selected);
            // The whole list is re-marked to the new state, and delete is enabled only if the
            // result has selected rows; deselecting all leaves none, so delete turns off.
            List lstScripts = FileHelper.applySelectAll(adapter.getData(), editMode, selectAllIcon.isSelected());
            adapter.setList(lstScripts);
            List lstSelScripts = FileHelper.getSelectedScripts(lstScripts);
            hasSelected = !lstSelScripts.isEmpty();
            FileHelper.setSelectedState(deleteText, deleteIcon, hasSelected);
        }else if (target == R.id.LayoutDelete) {
            // The confirmation dialog opens only when something is selected, otherwise a toast
            // asks for a selection.
            if (hasSelected) {
                DeleteDialogFrm frag = DeleteDialogFrm.newInstance();
                frag.callback = new ScriptActionListener(ScriptFragment.this);
                frag.show(getChildFragmentManager(), "DeleteDialogFrm");
            }else {
                String msg = getString(R.string.pleaseSelect2Delete);
                ToastUtils.showShort(msg);
            }
        }
    }

    /**
     * Switches the edit button between its edit and done texts and shows or hides the bottom bar;
     * leaving edit mode also clears the select-all look.
     */
    public final void updateEditMode() {
        editText.setSelected(editMode);
        if (editMode) {
            editIcon.setVisibility(View.GONE);
            String editStr = getString(R.string.doneEdit);
            editText.setText(editStr);
            bottomBar.setVisibility(View.VISIBLE);
        }else {
            editIcon.setVisibility(View.VISIBLE);
            String editStr = getString(R.string.edit);
            editText.setText(editStr);
            bottomBar.setVisibility(View.GONE);
            FileHelper.setSelectedState(selectAllText, selectAllIcon, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(ScriptWordEvent event) {
        if (event == null) {
            return;
        }
        initData();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Ad views are cleared and the ad destroyed before the bus unregistration that initView's
        // register requires.
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
