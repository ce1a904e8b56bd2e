/*
 * Lists every folder so the user can choose a transfer target, and passes the first selected
 * folder to transferListener. newInstance builds the dialog with an empty argument bundle.
 * onActivityCreated wires the buttons, fills the adapter with folders whose file counts are
 * recomputed, and hides confirm when there are none. Row clicks go to a SwitchableDelegate. A
 * banner ad is loaded into adContainer and released on cancel, reset or onDestroyView, as in the
 * new-folder dialog. Like that dialog, confirm does not dismiss; closing is up to the listener.
 */
package com.lorreria.jzyjtcq.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.gen.ScriptWordDataDao;
import com.lorreria.jzyjtcq.ui.adapter.TransferLstAdapter;
import com.lorreria.jzyjtcq.ui.base.BaseDialogFragment;

import app.callback2.OnFolderSelectListener;

import utils.ListUtils;

import java.util.List;

import db.FolderDaoHelper;
import db.ScriptDaoHelper;

import app.ui.delegate.SwitchableDelegate;

/**
 * 转移文件
 */
public class TransferFileDialogFrm extends BaseDialogFragment implements View.OnClickListener {

    public TransferLstAdapter adapter;
    /**
     * While this is null, confirming with a selection does nothing and the dialog stays open.
     */
    public OnFolderSelectListener transferListener;
    public TTNativeExpressAd adView;
    public FrameLayout adContainer;

    public TransferFileDialogFrm() {
    }

    /**
     * The attached bundle is empty, so getArguments returns an empty bundle rather than null.
     */
    public static TransferFileDialogFrm newInstance() {
        TransferFileDialogFrm fragment = new TransferFileDialogFrm();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final boolean shouldCancel() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_transfer_file_lst;
    }

    @Override
    public final void configWindow(Window window) {
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView confirmView = view.findViewById(R.id.tv_transfer_confirm);
        view.findViewById(R.id.btn_transfer_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_transfer_reset).setOnClickListener(this);
        confirmView.setOnClickListener(this);

        adapter = new TransferLstAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.rv_transfer_folder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        FolderDaoHelper.getInstance();
        // File counts are recounted from scripts whose FolderPath equals the folder name; the
        // stored fileNum is not used. For example, folder "a" with three such scripts gets 3.
        List<FolderData> list = FolderDaoHelper.getDao().loadAll();
        int count = list.size();
        if (count != 0) {
            // Runs one count query per folder inside a single transaction of the folder DAO's
            // session; the block is skipped when there are no folders.
            FolderDaoHelper.getDao().getSession().runInTx(() -> {
                for (int i = 0; i < count; i++) {
                    FolderData folderData = list.get(i);
                    folderData.setFileNum(ScriptDaoHelper.getDao().queryBuilder()
                            .where(ScriptWordDataDao.Properties.FolderPath.eq(folderData.getFolderName())).count());
                }
            });
        }
        // With no folders the confirm control is hidden, so only cancel or reset can close the
        // dialog.
        if (list.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty_view);
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setVisibility(View.VISIBLE);
        }

        adapter.setList(list);
        // Row clicks are handled by a SwitchableDelegate built with this dialog.
        adapter.setOnItemClickListener(new SwitchableDelegate(this, 13));

        adContainer = view.findViewById(R.id.fl_ad_container);
        // adView stays null until the banner callback supplies an ad.
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, ad -> adView = ad);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Cancel and reset both close the dialog and release the ad right away.
        if (id == R.id.btn_transfer_cancel || id == R.id.btn_transfer_reset) {
            dismiss();
            adContainer.removeAllViews();
            if (adView != null) {
                adView.destroy();
            }
        } else if (id == R.id.tv_transfer_confirm) {
            // The selected rows are taken from the adapter's current data, so selections made
            // through row clicks are read here.
            List<FolderData> selectedList = ListUtils.getSelectedList(adapter.getData());
            if (selectedList.isEmpty()) {
                ToastUtils.make().setNotUseSystemToast().show(getString(R.string.toast_empty_transfer_file_tip));
                return;
            }
            // Only element 0 of the selected list is passed on; with two folders selected, the
            // second is ignored.
            FolderData folderData = selectedList.get(0);
            if (transferListener != null) {
                transferListener.onFolderSelected(folderData);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The container is cleared and the ad destroyed each time the view goes away, whether or
        // not cancel already did this.
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
    }
}
