/*
 * Runs a search screen over two tables: a radio group picks script entries, matched on title or
 * content, or folders, matched on name. refreshResults reads the keyword field, queries through
 * the DAO helpers and puts the matching adapter and rows on the one RecyclerView. onHide registers
 * with EventBus, finds the views and builds both adapters. onRelease then attaches listeners,
 * which needs those fields set first. A ScriptWordEvent posted on the bus re-runs the search on
 * the main thread, and onDestroy unregisters the same instance.
 */
package com.lorreria.jzyjtcq.ui.activity.folder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.gen.FolderDataDao;
import com.lorreria.jzyjtcq.bean.dao.gen.ScriptWordDataDao;
import com.lorreria.jzyjtcq.bean.event.FolderEvent;
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
import com.lorreria.jzyjtcq.ui.adapter.FileLstAdapter;
import com.lorreria.jzyjtcq.ui.adapter.ScriptLstAdapter;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import db.FolderDaoHelper;
import db.FolderListTransaction;
import db.ScriptDaoHelper;

import helper.FileHelper;

import java.util.List;

import listener.FilterCheckListener;
import listener.InputWatcher;
import listener.SearchCallback;
import listener.SearchEditorListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.ListUtils;

import util.ColorUtils;

public class AppSearchActivity extends BaseActivity {

    /**
     * Flag 0 is handed to InputWatcher and the banner's SearchCallback; the adapter callbacks in
     * onRelease use 1 to 4 instead.
     */
    public static final int defaultFlag = 0;

    public FrameLayout backButton; //返回按钮
    public EditText searchInput; //搜索框

    public RadioGroup filterGroup; //类型过滤组
    public RecyclerView resultList; //结果列表

    public ScriptLstAdapter scriptAdapter; //台词适配器
    public FileLstAdapter fileAdapter; //文件适配器

    public FrameLayout adContainer; //广告容器
    /**
     * Destroyed in onDestroy only when it has been set.
     */
    public TTNativeExpressAd adView; //广告

    /**
     * Search text read by refreshResults; null or empty means no filter, so every row of the
     * chosen table is listed.
     */
    public String keyword; //关键字

    @Override
    public final void onHide() {
        // Paired with unregister in onDestroy; both take this same instance.
        EventBus.getDefault().register(this);
        ColorUtils.setStatusBarColor(getWindow(), R.color.color_F2F3F8);
        backButton = findViewById(R.id.back);
        searchInput = findViewById(R.id.et_search_input);
        filterGroup = findViewById(R.id.radio_type);
        resultList = findViewById(R.id.selectList);
        // No adapter is set here; refreshResults picks the script or folder adapter from the
        // checked filter.
        resultList.setLayoutManager(new LinearLayoutManager(this));
        scriptAdapter = new ScriptLstAdapter();
        fileAdapter = new FileLstAdapter();
        PangleAdUtils.loadShowEnterInterAd(this);
        adContainer = findViewById(R.id.adContainer);
        BannerLoadUtils.showBannerAd(this, adContainer, new SearchCallback(this, defaultFlag));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ac_search_layout;
    }

    @Override
    public final void onRelease() {
        backButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new InputWatcher(this, defaultFlag));
        searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        filterGroup.setOnCheckedChangeListener(new FilterCheckListener(this));
        // Listeners are attached first, and RadioGroup.check fires the change listener when the
        // checked id changes, so this first choice also reaches FilterCheckListener.
        filterGroup.check(R.id.radio_word);
        // Each of the four SearchCallback instances gets its own flag, 1 to 4, marking which
        // adapter and which click kind it is bound to.
        scriptAdapter.setOnItemChildClickListener(new SearchCallback(this, 1));
        scriptAdapter.setOnItemClickListener(new SearchCallback(this, 2));
        fileAdapter.setOnItemChildClickListener(new SearchCallback(this, 3));
        fileAdapter.setOnItemClickListener(new SearchCallback(this, 4));
    }

    /**
     * 刷新结果
     */
    public final void refreshResults() {
        // With no button checked the id is -1, neither branch runs, and the list keeps its current
        // adapter and rows.
        int id = filterGroup.getCheckedRadioButtonId();
        if(id == R.id.radio_word) {
            resultList.setAdapter(scriptAdapter);
            // The field is read once, so the empty check and both LIKE patterns use the same
            // value.
            String keyword = this.keyword;
            ScriptDaoHelper.getInstance();
            // With a keyword, rows match when title or content contains it, so "ab" matches "cab",
            // ordered by ascending UpdateTime; the false is the edit-mode argument, which
            // FolderActivity fills from its editMode.
            List list = FileHelper.prepareScriptList(TextUtils.isEmpty(keyword) ? ScriptDaoHelper.getDao().loadAll()
                    : ScriptDaoHelper.getDao().queryBuilder()
                    .whereOr(ScriptWordDataDao.Properties.Title.like("%" + keyword + "%"),
                            ScriptWordDataDao.Properties.Content.like("%" + keyword + "%"))
                    .orderAsc(ScriptWordDataDao.Properties.UpdateTime).build().list(), false);
            scriptAdapter.setList(list);
        } else if(id == R.id.radio_folder) {
            resultList.setAdapter(fileAdapter);
            String keyword = this.keyword;
            FolderDaoHelper.getInstance();
            List list;
            if (TextUtils.isEmpty(keyword)) {
                list = FolderDaoHelper.getDao().loadAll();
                int size = list.size();
                // Recounts each folder's scripts in one transaction; an empty table skips the
                // session work.
                if (size != 0) {
                    FolderDaoHelper.getDao().getSession().runInTx(new FolderListTransaction(size, list));
                }
            } else {
                // Folder names containing the keyword as a substring, ordered by ascending
                // UpdateTime.
                list = FolderDaoHelper.getDao().queryBuilder()
                        .where(FolderDataDao.Properties.FolderName.like("%" + keyword + "%"))
                        .orderAsc(FolderDataDao.Properties.UpdateTime).build().list();
                // The found folders get their counts the same way.
                if (!list.isEmpty()) {
                    FolderDaoHelper.getDao().getSession().runInTx(new FolderListTransaction(list.size(), list));
                }
            }
            // The folders are listed with edit mode off, matching the false passed for scripts
            // above.
            fileAdapter.setList(ListUtils.setEditMode(list, false));
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Other ids are left to the base handler called above.
        if(v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The banner views are removed and the ad is destroyed before unregistering, so a dead
        // screen holds no ad.
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到通知 更新台词
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateWordEvent(ScriptWordEvent event) {
        // A null event is ignored; otherwise the list is rebuilt with the current filter and
        // keyword, so edits made elsewhere show up.
        if(event == null) {
            return;
        }
        refreshResults();
    }

    /**
     * 收到通知 文件夹更新，此处不处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFolderEvent(FolderEvent event) {

    }
}
