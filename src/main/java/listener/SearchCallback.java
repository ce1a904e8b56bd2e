/*
 * Search screen callbacks for AppSearchActivity, one instance per flag. A child click opens a more
 * sheet only when both the flag and the clicked view's id match: flag 1 with the script icon, or
 * flag 3 with the folder icon. Each sheet gets a MultiTask listener bound to the activity and the
 * row's data. An item click with flag 2 opens the script editor; any other flag opens
 * FolderActivity for the tapped folder.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrovex.ads.utils.ads.OnBannerListener;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.activity.folder.AppSearchActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.FolderActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.dialog.MoreDocDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.MoreFolderDialogFrm;

import app.callback.MultiTask;

/**
 * The search screen's callbacks, told apart by flag: 0 banner, 1 / 2 "more" and tap on a script
 * row, 3 / 4 "more" and tap on a folder row.
 */
public final class SearchCallback implements OnBannerListener, OnItemClickListener, OnItemChildClickListener {
    public final AppSearchActivity activity;
    public final int flag;

    public SearchCallback(AppSearchActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onBannerAd(TTNativeExpressAd ad) {
        activity.adView = ad;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (flag == 1 && view.getId() == R.id.scriptSelectShowIv) {
            ScriptWordData data = activity.scriptAdapter.getData().get(position);
            MoreDocDialogFrm frm = MoreDocDialogFrm.newInstance(data);
            // The MultiTask kind differs by sheet: 7 for scripts here and 9 for folders below.
            frm.listener = new MultiTask(7, activity, false, data);
            frm.show(activity.getSupportFragmentManager(), "MoreDocDialogFrm");
        } else if (flag == 3 && view.getId() == R.id.fileSelectShowIv) {
            FolderData data = activity.fileAdapter.getData().get(position);
            MoreFolderDialogFrm frm = MoreFolderDialogFrm.newInstance(data);
            frm.listener = new MultiTask(9, activity, false, data);
            frm.show(activity.getSupportFragmentManager(), "MoreFolderDialogFrm");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only flag 2 reads scriptAdapter; every other flag reads fileAdapter, so this instance
        // must be registered on the matching list.
        if (flag == 2) {
            NewScriptActivity.startWithData(activity, activity.scriptAdapter.getData().get(position));
        } else {
            Intent intent = new Intent(activity, FolderActivity.class);
            // The folder is passed by name under the "folderName" extra, not as an object.
            intent.putExtra("folderName", activity.fileAdapter.getData().get(position).getFolderName());
            activity.startActivity(intent);
        }
    }
}
