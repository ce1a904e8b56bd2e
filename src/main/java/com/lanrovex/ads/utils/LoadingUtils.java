/*
 * Shows and hides a LoadingDialog through a lazily created shared instance whose constructor
 * builds a single LoadingDialogConfig. The overload that takes a message also posts hideProgress
 * to the main looper after 3000 ms, so that dialog closes on its own. The overload without a
 * message leaves the dialog open until hideProgress is called.
 */
package com.lanrovex.ads.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import dialog.LoadingDialogConfig;

import loading.LoadingDialog;

public class LoadingUtils {

    public static LoadingUtils instance;
    private LoadingDialogConfig mDialogConfig;


    public void showLoadingDialog(Context context, String msg) {
        if (mDialogConfig != null) {
            LoadingDialog.showLoading(context, msg, mDialogConfig);
            new Handler(Looper.getMainLooper()).postDelayed(this::hideProgress, 3000);
        }
    }

    public void showLoadingDialog(Context context) {
        if (mDialogConfig != null) {
            LoadingDialog.showLoading(context, "", mDialogConfig);
        }
    }

    public LoadingUtils() {
        initDialogConfig();
    }


    public static LoadingUtils getInstance() {
        // The instance is created on the first call and reused after that. The public field
        // instance holds the same object.
        if (instance == null) {
            instance = new LoadingUtils();
        }
        return instance;
    }

    /**
     * Builds the config once per instance. Every dialog shown by that instance uses these values.
     */
    private void initDialogConfig() {
        LoadingDialogConfig config = new LoadingDialogConfig();
        //默认的属性值
        config.cancelable = false;//是否能取消
        config.backgroundColor = Color.parseColor("#b2000000");//背景色
        config.progressColor = Color.WHITE;//进度条旋转圆弧的颜色
        config.strokeWidth = 2;//进度条旋转圆弧的宽度 dp
        config.trackColor = Color.TRANSPARENT;//进度条道的颜色
        config.spacing = 0;//进度条与画布的间隔
        config.textColor = Color.WHITE;//字体的颜色
        config.textSize = 12;//字体的大小dp
        config.paddingLeft = 12;//dialog内容的左间距 dp
        config.paddingTop = 12;//dialog内容的顶间距 dp
        config.paddingRight = 12;//dialog内容的右间距 dp
        config.paddingBottom = 12;//dialog内容的底间距 dp
        config.cornerRadius = 18;//角圆半径 dp
        config.size = 40;//进度条旋转画布的尺寸
        config.width = 80;//dialog 宽
        config.height = 80;//dialog 高

        // These assignments overwrite some of the defaults above, so the final config uses
        // background #d9000000, track #80FED106, progress #FED106, spacing 12, stroke width 4,
        // text size 13 and cancelable true.
        config.backgroundColor = Color.parseColor("#d9000000");
        config.trackColor = Color.parseColor("#80FED106");
        config.progressColor = Color.parseColor("#FED106");
        config.spacing = 12;
        config.strokeWidth = 4;
        config.textSize = 13;
        config.cancelable = true;

        mDialogConfig = config;
    }

    /**
     * Dismisses the current loading dialog. It is also what the 3000 ms delayed post calls.
     */
    public void hideProgress() {
        LoadingDialog.dismissLoading();
    }
}
