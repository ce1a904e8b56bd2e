/*
 * Binds FolderData to a row in a folder pick list, showing the name and mirroring the selected
 * flag on two views.
 */
package com.lorreria.jzyjtcq.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;

public class TransferLstAdapter extends BaseQuickAdapter<FolderData, BaseViewHolder> {
    public TransferLstAdapter() {
        // No child click ids are registered, so only whole-row clicks reach listeners.
        super(R.layout.item_transfer_lst, null);
    }
    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, FolderData item) {
        baseViewHolder.getView(R.id.transferItemSelectIv).setSelected(item.getSelected());
        baseViewHolder.getView(R.id.transferSelectIv).setSelected(item.getSelected());
        baseViewHolder.setText(R.id.mFolderTitleTv,item.getFolderName());
    }
}
