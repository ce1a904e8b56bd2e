/*
 * Builds the home list: every folder with a recounted file count, merged with scripts that belong
 * to no folder, sorted together and shown in one adapter. initView must run before initData and
 * loadData, because they use the adapter and buttons it looks up; initView also writes a date
 * header, registers for EventBus and starts the banner. loadData routes the search field and five
 * shortcut buttons to onViewClick, and sends row clicks to FoundListener instances. Any
 * FolderEvent or ScriptWordEvent reloads the whole list through initData, including the one posted
 * by the new-folder dialog opened from here.
 */
package com.lorreria.jzyjtcq.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.FolderScriptData;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.dao.gen.ScriptWordDataDao;
import com.lorreria.jzyjtcq.bean.event.FolderEvent;
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
import com.lorreria.jzyjtcq.ui.activity.cue.CueCardActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.FloatWindowActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.AppSearchActivity;
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import com.lorreria.jzyjtcq.ui.adapter.FoundLstAdapter;
import com.lorreria.jzyjtcq.ui.base.BaseFragment;
import com.lorreria.jzyjtcq.ui.dialog.NewFolderDialogFrm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.ui.listeners.FoundListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import db.FolderDaoHelper;
import db.ScriptDaoHelper;

public class FoundFragment extends BaseFragment {

    public EditText searchInput;
    public FrameLayout newScriptButton;
    public FrameLayout newFolderButton;
    public FrameLayout cueCardButton;
    public FrameLayout videoPrompterButton;
    public FrameLayout floatWindowButton;
    public FoundLstAdapter adapter;
    public TTNativeExpressAd adView;
    public FrameLayout adContainer;

    @Override
    public final void initData() {
        FolderDaoHelper.getInstance();
        // Folder file counts are recounted from scripts whose FolderPath matches the folder name.
        // This happens in one transaction and only in memory.
        List<FolderData> folderList = FolderDaoHelper.getDao().loadAll();
        int count = folderList.size();
        if (count != 0) {
            FolderDaoHelper.getDao().getSession().runInTx(() -> {
                for (int i = 0; i < count; i++) {
                    FolderData fd = folderList.get(i);
                    fd.setFileNum(ScriptDaoHelper.getDao().queryBuilder()
                            .where(ScriptWordDataDao.Properties.FolderPath.eq(fd.getFolderName())).count());
                }
            });
        }
        // Folders and scripts are copied into a single FolderScriptData list, and typeInt tells
        // them apart: 2 for a folder and 1 for a script.
        List<FolderScriptData> list = new ArrayList<>();
        for (int i = 0, size = folderList.size(); i < size; i++) {
            FolderData folderData = folderList.get(i);

            FolderScriptData folderScriptData = new FolderScriptData();
            // 相互赋值
            folderScriptData.setId(folderData.getId());
            folderScriptData.setTitle(folderData.getFolderName());
            folderScriptData.setFileNum(folderData.getFileNum());
            folderScriptData.setUpdateTime(folderData.getUpdateTime());
            folderScriptData.setCreateTime(folderData.getCreateTime());
            folderScriptData.setTypeInt(2);

            list.add(folderScriptData);
        }
        ScriptDaoHelper.getInstance();
        // Only scripts with a null FolderPath are taken, meaning those in no folder, ordered by
        // ascending update time.
        List<ScriptWordData> scriptList = ScriptDaoHelper.getDao()
                .queryBuilder()
                .where(ScriptWordDataDao.Properties.FolderPath.isNull())
                .orderAsc(ScriptWordDataDao.Properties.UpdateTime)
                .build()
                .list();
        for (int i = 0, size = scriptList.size(); i < size; i++) {
            ScriptWordData scriptWordData = scriptList.get(i);

            FolderScriptData folderScriptData = new FolderScriptData();
            folderScriptData.setId(scriptWordData.getId());
            folderScriptData.setTitle(scriptWordData.getTitle());
            folderScriptData.setContent(scriptWordData.getContent());
            folderScriptData.setUpdateTime(scriptWordData.getUpdateTime());
            folderScriptData.setCreateTime(scriptWordData.getCreateTime());
            folderScriptData.setTypeInt(1);
            list.add(folderScriptData);
        }
        // Collections.sort is stable, so items that compare equal keep their insertion order:
        // folders first, then scripts from the query above.
        Collections.sort(list);
        adapter.setList(list);
        // The empty view is set only when both folders and loose scripts are absent.
        if (list.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    public final void initView(View view) {
        EventBus.getDefault().register(this);

        TextView dateText = view.findViewById(R.id.tv_date);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String[] weekDays = requireActivity().getResources().getStringArray(R.array.week_days);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives indexes 0 to 6 into the
        // week_days array; Wednesday (4) reads index 3. The check below clamps any negative result
        // to 0.
        int day_of_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week < 0) {
            day_of_week = 0;
        }
        String day_of_week_s = weekDays[day_of_week];
        String[] months = requireActivity().getResources().getStringArray(R.array.months);
        // Calendar.MONTH is zero-based, so it indexes the months array directly; March (2) reads
        // index 2.
        String month = months[Calendar.getInstance().get(Calendar.MONTH)];
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The year is passed as a String so MessageFormat does not apply number grouping to it;
        // the output takes the form weekday,month day,year.
        String date = MessageFormat.format("{0},{1} {2},{3}", day_of_week_s, month, day, String.valueOf(year));
        dateText.setText(date);

        searchInput = view.findViewById(R.id.et_search);
        newScriptButton = view.findViewById(R.id.fl_new_script);
        newFolderButton = view.findViewById(R.id.fl_new_folder);
        cueCardButton = view.findViewById(R.id.fl_cue_card);
        videoPrompterButton = view.findViewById(R.id.fl_video_prompter);
        floatWindowButton = view.findViewById(R.id.fl_float_window);

        adapter = new FoundLstAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.rv_found);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        adContainer = view.findViewById(R.id.fl_ad_container);
        BannerLoadUtils.showBannerAd(requireActivity(), adContainer, new FoundListener(this));
    }

    @Override
    public final void onViewClick(View view) {
        int id = view.getId();
        // The search field acts as a button and opens AppSearchActivity instead of taking input
        // here.
        if (id == R.id.et_search) {
            Context context = requireActivity();
            context.startActivity(new Intent(context, AppSearchActivity.class));
        } else if (id == R.id.fl_new_script) {
            NewScriptActivity.start(requireActivity());
        } else if (id == R.id.fl_new_folder) {
            NewFolderDialogFrm fragment = new NewFolderDialogFrm();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            // Same creation flow as in the folder list: insert the folder with count 0 and times
            // in seconds, then post a FolderEvent. onUpdateFolderEvent on this page reloads the
            // merged list, and the dialog is dismissed.
            fragment.folderNameListener = value -> {
                FolderData folderData = new FolderData();
                folderData.setFolderName(value);
                folderData.setFileNum(0);
                folderData.setCreateTime(System.currentTimeMillis() / 1000);
                folderData.setUpdateTime(System.currentTimeMillis() / 1000);
                FolderDaoHelper.getInstance().insert(folderData);
                EventBus.getDefault().post(new FolderEvent());
                fragment.dismiss();
            };
            fragment.show(getChildFragmentManager(), "NewFolderDialogFrm");
        } else if (id == R.id.fl_cue_card) {
            Context context = requireActivity();
            context.startActivity(new Intent(context, CueCardActivity.class));
        } else if (id == R.id.fl_video_prompter) {
            Context context = requireActivity();
            context.startActivity(new Intent(context, VideoPrompterActivity.class));
        } else if (id == R.id.fl_float_window) {
            Context context = requireActivity();
            context.startActivity(new Intent(context, FloatWindowActivity.class));
        }
    }

    @Override
    public final void loadData() {
        searchInput.setOnClickListener(this);
        newScriptButton.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);
        cueCardButton.setOnClickListener(this);
        videoPrompterButton.setOnClickListener(this);
        floatWindowButton.setOnClickListener(this);

        adapter.setOnItemClickListener(new FoundListener(this));
        adapter.setOnItemChildClickListener(new FoundListener(this));
    }

    /**
     * Folder changes rebuild the whole list, because file counts and the folder rows themselves
     * may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFolderEvent(FolderEvent event) {
        if (event == null) {
            return;
        }
        initData();
    }

    /**
     * Script changes also rebuild everything, since a script can move into or out of the unfiled
     * set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateWordEvent(ScriptWordEvent event) {
        if (event == null) {
            return;
        }
        initData();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the banner and stops EventBus delivery, so no reload reaches a destroyed view.
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
