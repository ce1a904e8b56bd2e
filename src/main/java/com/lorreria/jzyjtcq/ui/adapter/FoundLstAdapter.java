/*
 * Binds FolderScriptData rows that mix folders and scripts. Type 2 gets a folder icon and a file
 * count, any other type gets a text icon and its content preview, and every row shows the title
 * and update time.
 */
package com.lorreria.jzyjtcq.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.FolderScriptData;

public class FoundLstAdapter extends BaseQuickAdapter<FolderScriptData, BaseViewHolder> {
    public FoundLstAdapter() {
        // Only taps on mManageIv reach the child click listener.
        super(R.layout.item_found_lst, null);
        addChildClickViewIds(R.id.mManageIv);
    }
    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, FolderScriptData item) {
        int itemView = item.getTypeInt();
        ImageView mManageIv = baseViewHolder.getView(R.id.mManageIv);
        String mDesTv = null;
        final int m_res;
        // type 2 is a folder entry
        if(itemView == 2){
            mDesTv = item.getFileNum() + " " + mManageIv.getContext().getString(R.string.count);
            m_res = R.mipmap.ic_folder;
        }else{
            mDesTv = item.getContent();
            m_res = R.mipmap.txt_1;
        }
        // updateTime is in seconds, and 1000L turns it into long milliseconds before formatting.
        baseViewHolder
                .setImageResource(R.id.transferIconIv,m_res)
                .setText(R.id.foundTitleTv,item.getTitle())
                .setText(R.id.foundDesTv,mDesTv)
                .setText(R.id.mUpdateTv,TimeUtils.millis2String(item.getUpdateTime()*1000L,"yyyy-MM-dd HH:mm"));
    }
}
