/*
 * Binds each FolderData to a folder row showing the name, the file count with a localized suffix
 * and the last update time. Edit mode shows a selection marker in place of a tappable icon.
 */
package com.lorreria.jzyjtcq.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;

public class FileLstAdapter extends BaseQuickAdapter<FolderData, BaseViewHolder> {
    public FileLstAdapter() {
        // Starts with no data, and only taps on fileSelectShowIv reach the child click listener.
        super(R.layout.item_file_lst, null);
        addChildClickViewIds(R.id.fileSelectShowIv);
    }
    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, FolderData item) {
        ImageView mSelectIv = baseViewHolder.getView(R.id.fileSelectIv);
        mSelectIv.setSelected(item.getSelected());
        // setGone(id, true) hides a view, so edit mode shows fileSelectIv and hides
        // fileSelectShowIv. updateTime is read as seconds, so 90 becomes 90000 ms before
        // formatting.
        baseViewHolder.setGone(R.id.fileSelectIv,!item.getEditBl())
                .setGone(R.id.fileSelectShowIv,item.getEditBl())
                .setText(R.id.fileTitleTv,item.getFolderName())
                .setText(R.id.mNumTv,item.getFileNum() + " " + mSelectIv.getContext().getString(R.string.count))
                .setText(R.id.fileDesTv,TimeUtils.millis2String(item.getUpdateTime()*1000L,"yyyy-MM-dd HH:mm"));
    }
}
