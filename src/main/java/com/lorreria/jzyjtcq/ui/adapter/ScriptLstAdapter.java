/*
 * Binds ScriptWordData to a script row with its title and content. Edit mode shows a selection
 * marker, and otherwise a tappable icon is shown.
 */
package com.lorreria.jzyjtcq.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;

public class ScriptLstAdapter extends BaseQuickAdapter<ScriptWordData, BaseViewHolder> {
    public ScriptLstAdapter() {
        super(R.layout.item_script_lst, null);
        // Only scriptSelectShowIv taps reach the child click listener, and that icon is hidden in
        // edit mode.
        addChildClickViewIds(R.id.scriptSelectShowIv);
    }
    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, ScriptWordData item) {
        View mSelectIv = baseViewHolder.getView(R.id.scriptSelectIv);
        // The selected flag sets the marker's view state even while the marker is hidden.
        mSelectIv.setSelected(item.getSelected());
        baseViewHolder.setGone(R.id.scriptSelectIv,!item.getEditBl())
                .setGone(R.id.scriptSelectShowIv,item.getEditBl())
                .setText(R.id.scriptTitleTv,item.getTitle())
                .setText(R.id.mContentTv,item.getContent());
    }
}
