/*
 * Handles taps on a mixed list of scripts and folders, and stores the banner ad handed to it. Rows
 * are FolderScriptData summaries, so each handler first looks up the full stored record by the
 * row's id, from the script table or the folder table depending on the row's type. A row tap opens
 * that record, a script in NewScriptActivity or a folder in FolderActivity by name. A tap on the
 * row's more button opens the matching more-actions dialog instead.
 */
package app.ui.listeners;

import app.callback.DocDialogCallback;
import app.callback.MultiTask;
import db.FolderDaoHelper;
import db.ScriptDaoHelper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.OnBannerListener;
import com.lorreria.jzyjtcq.bean.FolderScriptData;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.dao.gen.FolderDataDao;
import com.lorreria.jzyjtcq.bean.dao.gen.ScriptWordDataDao;
import com.lorreria.jzyjtcq.ui.activity.folder.FolderActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.dialog.MoreDocDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.MoreFolderDialogFrm;
import com.lorreria.jzyjtcq.ui.fragment.FoundFragment;

public final class FoundListener implements OnItemClickListener, OnItemChildClickListener, OnBannerListener {
    public final FoundFragment fragment;

    public FoundListener(FoundFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only this child view id opens a more-actions dialog; other child taps do nothing.
        if (view.getId() == 2131296748) {
            FolderScriptData data = fragment.adapter.getData().get(position);
            // Type 1 is a script, anything else a folder
            if (data.getTypeInt() == 1) {
                // The helper instance is fetched but not kept; the query goes through the static
                // DAO.
                ScriptDaoHelper.getInstance();
                Long id = data.getId();
                ScriptWordData script = ScriptDaoHelper.getDao().queryBuilder()
                        .where(ScriptWordDataDao.Properties.Id.eq(id)).build().unique();
                MoreDocDialogFrm frm = MoreDocDialogFrm.newInstance(script);
                // The script dialog's callback gets the fragment, the list row and the loaded
                // script together.
                frm.listener = new DocDialogCallback(fragment, data, 5, script);
                frm.show(fragment.getChildFragmentManager(), "MoreDocDialogFrm");
            } else {
                FolderDaoHelper.getInstance();
                Long id = data.getId();
                FolderData folder = FolderDaoHelper.getDao().queryBuilder().where(FolderDataDao.Properties.Id.eq(id))
                        .build().unique();
                MoreFolderDialogFrm frm = MoreFolderDialogFrm.newInstance(folder);
                // Folders reuse the same dialog as the folder list screen, with a different first
                // argument to MultiTask.
                frm.listener = new MultiTask(15, fragment, false, folder);
                frm.show(fragment.getChildFragmentManager(), "MoreFolderDialogFrm");
            }
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        FolderScriptData data = fragment.adapter.getData().get(position);
        if (data.getTypeInt() == 1) {
            ScriptDaoHelper.getInstance();
            Long id = data.getId();
            ScriptWordData script = ScriptDaoHelper.getDao().queryBuilder()
                    .where(ScriptWordDataDao.Properties.Id.eq(id)).build().unique();
            // Scripts open in NewScriptActivity with the full record loaded from the database
            // rather than the list summary.
            NewScriptActivity.startWithData(fragment.requireActivity(), script);
        } else {
            FolderDaoHelper.getInstance();
            Long id = data.getId();
            FolderData folder = FolderDaoHelper.getDao().queryBuilder().where(FolderDataDao.Properties.Id.eq(id)).build()
                    .unique();
            Context context = fragment.requireActivity();
            String folderName = folder.getFolderName();
            Intent intent = new Intent(context, FolderActivity.class);
            // Folders open the same way as from the folder list: FolderActivity with the name
            // under "folderName".
            intent.putExtra("folderName", folderName);
            context.startActivity(intent);
        }
    }
    @Override
    public void onBannerAd(TTNativeExpressAd p0) {
        // Keeps the delivered banner ad on the fragment.
        fragment.adView=p0;
    }
}
