/*
 * Shows a camera preview and records a test MP4 clip of up to 30 seconds for each tap. Setup first
 * checks the camera, audio and storage permissions. When all are held, it hands the camera
 * provider future to CameraInitTask on a cached thread pool; otherwise it asks for them and runs
 * the same step from the permission result. The start button reads the shared videoCapture and
 * recording fields and writes to a new file in the videos folder. A delayed task then stops the
 * clip and clears recording so the button works again.
 */
package com.lorreria.jzyjtcq.ui.activity.cue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.view.CameraInitTask;
import media.MediaHelper;

import com.blankj.utilcode.util.TimeUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TestVideoActivity extends BaseActivity {
    public PreviewView previewView;
    public Button start;
    /**
     * Runs the camera-provider listener. It is created in onHide and reused by
     * onRequestPermissionsResult, so onHide has to run first.
     */
    public ExecutorService executor;
    public VideoCapture videoCapture;
    public Recording recording;
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};//添加要权限


    @Override
    public void onViewClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_video;
    }

    @Override
    public void onHide() {
        executor = Executors.newCachedThreadPool();
        previewView = findViewById(R.id.previewView);
        start = findViewById(R.id.start);
        //检测权限是否授予

        boolean allGranted = true;
        // Stops at the first missing permission and requests the whole array at once under request
        // code 10, which onRequestPermissionsResult matches.
        for (String str : PERMISSIONS) {//检测是否有权限
            if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {//没有权限，申请权限。
                ActivityCompat.requestPermissions(this, PERMISSIONS, 10);//申请权限
                allGranted = false;
                break;
            }
        }
        // Camera setup starts here only when nothing was missing; otherwise it waits for the
        // permission result.
        if (allGranted) {
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            cameraProviderFuture.addListener(new CameraInitTask(this, cameraProviderFuture, 0), executor);
        }

        start.setOnClickListener(v -> {
            // The recorder takes one recording at a time, and none before the camera is bound.
            if (recording != null || videoCapture == null) {
                return;
            }
            // If the folder cannot be made, createTempFile below throws and the tap ends without
            // recording.
            File file = new File(MediaHelper.getStoragePath(this) + File.separator + "/videos/");
            if (!file.exists()) {
                file.mkdirs();
            }
            File videoFile = null;
            try {
                // createTempFile puts random characters between the timestamp prefix and the .mp4
                // suffix, so two taps in the same second still get distinct files.
                videoFile = File.createTempFile(TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_video", ".mp4", file);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            FileOutputOptions.Builder filePath = new FileOutputOptions.Builder(videoFile);
            FileOutputOptions build = filePath.build();

            PendingRecording recording1 = ((Recorder) videoCapture.getOutput())
                    .prepareRecording(TestVideoActivity.this, build);

            // Sound is added only when RECORD_AUDIO is held at tap time; otherwise the clip has
            // video only.
            if (ActivityCompat.checkSelfPermission(TestVideoActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                recording1 = recording1.withAudioEnabled();
            }
            // Events arrive on the main thread and are only logged here.
            recording = recording1.start(ContextCompat.getMainExecutor(this), videoRecordEvent -> {
                if (videoRecordEvent instanceof VideoRecordEvent.Start) {
                    Log.e("TestVideoActivity", "开始录制");
                } else if (videoRecordEvent instanceof VideoRecordEvent.Finalize) {
                    Log.e("TestVideoActivity", "结束录制");
                    //在这里视频就已经生成了
                } else if (videoRecordEvent instanceof VideoRecordEvent.Status) {
                    Log.e("TestVideoActivity", "录制中");
                }
            });
            // Thirty seconds after the tap the clip is stopped and recording is cleared, which
            // lets the guard above accept the next tap.
            start.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recording.stop();
                    recording = null;
                }
            }, 30000);
        });
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current permission state rather than grantResults. If any of the three is
        // still missing the screen closes; otherwise the same camera setup as in onHide runs.
        if (requestCode == 10) {
            for (String str : PERMISSIONS) {//检测是否有权限
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {//没有权限，申请权限。
                    Toast.makeText(TestVideoActivity.this, "权限未授予", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
            ListenableFuture<ProcessCameraProvider> listenableFuture = ProcessCameraProvider.getInstance(this);

            listenableFuture.addListener(new CameraInitTask(this, listenableFuture, 0), executor);
        }
    }

}
