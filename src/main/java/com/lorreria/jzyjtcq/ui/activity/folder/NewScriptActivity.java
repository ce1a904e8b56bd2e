/*
 * Lets the user create or edit one script entry with a title and a content field. start opens it
 * empty, while startWithData passes a ScriptWordData parcel under "wordData", which onHide reads
 * to prefill both fields and switch the heading. Pressing back with both fields blank after
 * trimming just finishes. Otherwise a static shared exit dialog with Exit and Save buttons bound
 * to a ScriptCallback is shown. The save button passes a ScrollDelegate to the interstitial ad
 * loader, and a banner ad is shown and torn down in onDestroy.
 */
package com.lorreria.jzyjtcq.ui.activity.folder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callback.ScrollDelegate;
import app.ui.dialog.DialogDismissListener;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.FinishClickListener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.BannerLoadUtils;
import com.lanrovex.ads.utils.ads.PangleAdUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;
import com.lorreria.jzyjtcq.ui.view.ClearEditText;

import java.text.MessageFormat;
import java.util.Objects;

import listener.InputWatcher;
import listener.ScriptCallback;

import util.ColorUtils;

public class NewScriptActivity extends BaseActivity {

    /** 默认标记值 */
    public static final int defaultFlag = 0;

    public FrameLayout backButton; //返回按钮
    public TextView saveButton; //保存按钮
    public ClearEditText titleInput; //标题输入框
    public EditText contentInput; //内容输入框
    public TextView countLabel; //文字统计

    /**
     * Null means a new script; set only from the "wordData" parcel in the intent extras.
     */
    public ScriptWordData wordData; //台词数据

    public FrameLayout adContainer; //广告容器
    public TTNativeExpressAd adView; //广告

    /**
     * No extras are added, so wordData stays null and the screen opens in new mode.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NewScriptActivity.class);
        context.startActivity(starter);
    }

    public static void startWithData(Context context, ScriptWordData wordData) {
        Intent starter = new Intent(context, NewScriptActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one read in onHide; ScriptWordData has to be Parcelable for
        // putParcelable.
        bundle.putParcelable("wordData", wordData);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    public final void onHide() {
        ColorUtils.setStatusBarColor(getWindow(), R.color.color_F2F3F8);
        Intent intent = getIntent();
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                wordData = bundle.getParcelable("wordData");
            }
        }
        backButton = findViewById(R.id.new_script_back);
        TextView title = findViewById(R.id.new_script_title);
        saveButton = findViewById(R.id.tv_save);
        titleInput = findViewById(R.id.et_title);
        countLabel = findViewById(R.id.tv_num);
        contentInput = findViewById(R.id.et_input);
        if(wordData != null) {
            title.setText(getString(R.string.edit_title));
            titleInput.setText(wordData.getTitle());
            contentInput.setText(wordData.getContent());
            // Save is shown selected only when both title and content are non-empty; for example,
            // title "A" with empty content leaves it unselected, and a new script starts
            // unselected.
            saveButton.setSelected(!TextUtils.isEmpty(wordData.getTitle()) && !TextUtils.isEmpty(wordData.getContent()));
        } else {
            title.setText(getString(R.string.new_title));
        }
        // Counts the characters of the prefilled content, spaces included and untrimmed, so "hi
        // you" gives 6; MessageFormat also groups large counts, so 1234 prints as "1,234" in
        // locales that use commas.
        countLabel.setText(MessageFormat.format("{0} {1} {2}", getString(R.string.total), contentInput.getText().length(), getString(R.string.word)));
        PangleAdUtils.loadShowEnterInterAd(this);
        adContainer = findViewById(R.id.adContainer);
        BannerLoadUtils.showBannerAd(this, adContainer, new ScriptCallback(this));
    }

    @Override
    public final void onRelease() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        titleInput.setOnInputListener(new ScriptCallback(this));
        // Content changes go to InputWatcher with flag 1, where the search screen uses 0; title
        // changes use ClearEditText's own input listener.
        contentInput.addTextChangedListener(new InputWatcher(this, 1));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ac_new_script;
    }

    /**
     * Besides the banner teardown, the shared exit dialog is dismissed and cleared here.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        // The static exit dialog would keep this screen and its views alive.
        if (DialogHelper.currentDialog != null) {
            DialogHelper.currentDialog.dismiss();
            DialogHelper.currentDialog = null;
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if(id == R.id.new_script_back) {
            // requireNonNull throws if the title field has no Editable, and trimming means text of
            // only spaces counts as empty.
            String title = Objects.requireNonNull(titleInput.getText()).toString().trim();
            String content = contentInput.getText().toString().trim();
            if(TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                finish();
            } else {
                String message = getString(R.string.exit_edit_tips);
                ScriptCallback scriptCallback = new ScriptCallback(this);
                // DialogHelper.currentDialog is static and shared (it is cleared at onDestroy), so
                // an existing one is dismissed and replaced to bind the buttons to this activity.
                Dialog currentDialog = DialogHelper.currentDialog;
                // 退出编辑确认框，已有的先关闭再重新创建
                if (currentDialog == null) {
                    // The dialog cannot be cancelled, so the user must choose Exit or Save; a
                    // first dialog passes 0 to both button listeners, and a replacement passes 1.
                    DialogHelper.currentDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tips)).setMessage(message)
                            .setCancelable(false).setNegativeButton(getString(R.string.exit), new FinishClickListener(scriptCallback, 0))
                            .setNeutralButton(getString(R.string.save), new DialogDismissListener(scriptCallback, 0)).create();
                } else {
                    if (currentDialog.isShowing()) {
                        DialogHelper.currentDialog.dismiss();
                    }
                    // The old reference is cleared before rebuilding, so the new dialog is tied to
                    // this activity's context and callback.
                    DialogHelper.currentDialog = null;
                    DialogHelper.currentDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tips)).setMessage(message)
                            .setCancelable(false).setNegativeButton(getString(R.string.exit), new FinishClickListener(scriptCallback, 1))
                            .setNeutralButton(getString(R.string.save), new DialogDismissListener(scriptCallback, 1)).create();
                }
                if (DialogHelper.currentDialog.isShowing()) {
                    DialogHelper.currentDialog.dismiss();
                }
                // Showing the dialog leaves the activity open; finishing or saving happens through
                // the button listeners.
                DialogHelper.currentDialog.show();
            }
        } else if(id == R.id.tv_save) {
            // Save passes a ScrollDelegate flagged 11 to the interstitial loader; nothing in this
            // method reads the inputs or wordData.
            PangleAdUtils.loadShowEnterInterAd(this, new ScrollDelegate(this, 11));
        }
    }
}
