/*
 * Plays a video file and can copy it into the device's shared video collection. launch passes the
 * path as the "filePath" extra; onHide reads it, binds the views and points the VideoView at it
 * with a completion listener and a MediaController, and onRelease then attaches the click
 * listeners. onResume starts playback whenever the view is idle and onPause pauses it, so leaving
 * and returning resumes the video. The save button copies the file through MediaStore, on Android
 * 10 and later as a pending item under Movies/Folder; on success it notifies, shows a toast and
 * closes the screen.
 */
package com.lorreria.jzyjtcq.ui.activity.cue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import helper.FileHelper;
import media.MediaHelper;

import app.view.RecordPlayCompletionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import util.ColorUtils;

public class RecordPlayActivity extends BaseActivity {

    public FrameLayout backButton;
    public TextView closeButton;
    public TextView saveButton;
    public VideoView videoView;
    public ImageView playIcon;

    /**
     * Path of the video to play and save; null when the activity is opened without the extra.
     */
    public String filePath;

    /**
     * The "filePath" key must match the one onHide reads back.
     */
    public static void launch(Context context, String filePath){
        Intent intent = new Intent(context, RecordPlayActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    public final void onRelease() {
        // These fields are set in onHide, so onHide has to run first.
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public final void onHide() {
        ColorUtils.setStatusBarColor(getWindow(), R.color.black_2f2f2f);
        TextView titleView;
        Intent intent = this.getIntent();
        if (null != intent) {
            filePath = intent.getStringExtra("filePath");
        }
        backButton = findViewById(R.id.back_button);
        titleView = findViewById(R.id.title_view);
        closeButton = findViewById(R.id.close_button);

        titleView.setText(getString(R.string.video_preview));
        closeButton.setText(getString(R.string.close));

        videoView = findViewById(R.id.video_play);
        playIcon = findViewById(R.id.play_icon);
        saveButton = findViewById(R.id.save_button);
        LogUtils.a("播放视频videoPath---filePath->" + filePath);
        videoView.setVideoPath(filePath);
        // 设置视频播放完毕的监听
        videoView.setOnCompletionListener(new RecordPlayCompletionListener(this));
        // 设置控制栏
        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);
        // 设置获取焦点
        videoView.requestFocus();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_record_play;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only a playing video, so it keeps its position for onResume.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts playback on every resume that finds the view idle, including a return from the
        // background, so the video plays without a tap.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int viewId = view.getId();
        if (viewId == R.id.back_button || viewId == R.id.close_button) {
            finish();
        } else if (viewId == R.id.play_icon) {
            videoView.start();
            playIcon.setVisibility(View.GONE);
        } else if (viewId == R.id.save_button) {
            // Android 10 and later take this branch; older versions go to the FileHelper branch in
            // the else below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File originalFile = new File(filePath);
                Uri bitmapItemUri = null;
                // One ContentValues is used for the insert and later reused for the pending-flag
                // update.
                ContentValues values = new ContentValues();

                // Pending from the insert on, so the item stays hidden until the copy is complete.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // DATE_TAKEN is in milliseconds, while DATE_ADDED below is in seconds, hence
                    // its division by 1000.
                    values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Video.Media.IS_PENDING, 1);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The copy goes to Movies/Folder on shared storage under the source file's
                    // name, so a path ending in clip.mp4 gives the display name clip.mp4. The MIME
                    // type is always video/mp4.
                    values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Folder");
                    values.put(MediaStore.Video.Media.TITLE, originalFile.getName());
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, originalFile.getName());
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    // 更新时间
                    values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                    // 获取要存储到的目标Uri
                    bitmapItemUri = getContentResolver().insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                } else {
                    values.put(MediaStore.Video.Media.TITLE, originalFile.getName());
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, originalFile.getName());
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                    values.put(MediaStore.Video.Media.DATA, originalFile.getAbsolutePath());
                    bitmapItemUri = getContentResolver()
                            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                }

                // Copies in 8192-byte chunks until read returns -1 at end of file. Any exception
                // drops the unfinished item and leaves the screen open with a failure toast.
                try {
                    // The new item is opened for writing in "w" mode, and the source is read
                    // straight from filePath.
                    ParcelFileDescriptor parcelFileDescriptor = getContentResolver()
                            .openFileDescriptor(bitmapItemUri, "w");
                    // 写入内容到 item 中
                    FileOutputStream fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                    FileInputStream fis = new FileInputStream(originalFile);

                    byte[] buffer = new byte[8192];
                    int count = 0;
                    // 循环读取
                    while ((count = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    // 全部写入完成 关闭IO和文件
                    fos.close();
                    fis.close();
                    parcelFileDescriptor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (bitmapItemUri != null) {
                        getContentResolver().delete(bitmapItemUri, null, null);
                    }
                    ToastUtils.showShort(getString(R.string.gallery_save_failed));
                    return;
                }
                // Android 10进行去除标志位，让其他的应用可以使用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Clearing first makes the update set only IS_PENDING, without rewriting the
                    // fields given at insert.
                    values.clear();
                    values.put(MediaStore.Video.Media.IS_PENDING, 0);
                    // 去除应用标志位，开放其他应用使用。
                    getContentResolver().update(bitmapItemUri, values, null, null);
                }
            } else {
                // Below Android 10 the entry comes from FileHelper.createVideoValues for the file
                // and the current time, and the media scanner broadcast points at the inserted
                // uri. Any exception shows the failure toast and keeps the screen open.
                String path = filePath;
                try {
                    // 获取Uri
                    Uri uri = getContentResolver()
                            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FileHelper.createVideoValues(new File(path), System.currentTimeMillis()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                            // 通过uri得到一个输出流
                            try {
                                // 先获取uri对应的输出流
                                OutputStream os = getContentResolver().openOutputStream(uri);
                                // 将path中的文件转输出到流
                                FileHelper.writeFile(os, path);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // 通知图库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(getString(R.string.gallery_save_failed));
                    return;
                }
            }
            // Runs after either branch once the copy worked. The screen then shows the
            // saved toast and closes.
            MediaHelper.notifySaved(this);
            ToastUtils.showShort(getString(R.string.gallery_save_completion));
            finish();
        }
    }
}
