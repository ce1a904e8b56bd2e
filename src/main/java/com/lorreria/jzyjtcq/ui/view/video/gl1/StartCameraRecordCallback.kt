package com.lorreria.jzyjtcq.ui.view.video.gl1

import androidx.camera.core.VideoCapture

import com.blankj.utilcode.util.LogUtils

class StartCameraRecordCallback(private val state: RecordState) :
    VideoCapture.OnVideoSavedCallback {
    override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
        // Log with priority 5 (warn) under the global tag
        LogUtils.w("视频保存成功,outputFileResults:${outputFileResults.savedUri}")
        val prompterState = state.prompterState
        // Without prompter state the save is only logged.
        if (prompterState != null) {
            val activity = prompterState.activity
            if (prompterState.notifyOnSaved) {
                // Posted to the activity's handler, so it runs on that handler's looper thread
                // after this callback returns.
                // A recording stopped because the screen went opens no playback.
                if (!activity.isDestroyed) {
                    activity.handler.post(OpenPlaybackTask(activity, 14))
                }
            }
        }
    }

    override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
        LogUtils.d(message)
    }
}
