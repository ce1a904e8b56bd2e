/*
 * Tests recording on the video prompter, the GL-surface variant and the test camera screen, and
 * playback on RecordPlayActivity. Camera binding finishes on a background thread that posts back
 * to the main looper, so settle() polls until the capture object exists before any recording
 * starts. Recording time is driven by moving the main looper's virtual clock. Stopping a recording
 * finalises the clip file and starts RecordPlayActivity with its path in "filePath". That screen
 * plays the clip and can insert it into MediaStore. Settings go through SPUtils and are wiped
 * before every test.
 */
package com.lorreria.jzyjtcq.ui.activity.cue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.ui.view.video.gl1.MyGLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import media.MediaHelper;

/** Video prompter, its GL variant, the test camera screen and playback, on the CameraX stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {

    /**
     * Wipes the settings that the screens persist, such as playShootCount and lineFontSize, so a
     * value stored by one test cannot change another. Passing true commits the clear at once.
     */
    @Before
    public void clearSettings() {
        SPUtils.getInstance().clear(true);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Builds a script with title "Talk" and two lines of content, no id and no folder, and both
     * times set to 1. It is passed under the "wordData" key the screens read.
     */
    private static Intent withScript(Class<?> screen) {
        Bundle extras = new Bundle();
        extras.putParcelable("wordData", new ScriptWordData(null, "Talk", "First line\nSecond line", null, 1, 1));
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
    }

    /** The camera is bound from a pool thread that hops back to the main thread. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Tries up to 200 rounds. Each round runs the posted main-thread work, then sleeps 10 ms
        // of real time so the pool thread can progress, which gives roughly two seconds in all.
        // The final assert turns a binding that never completes into a clear failure instead of a
        // later null.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * CAMERA is granted before the screen is built. Without it, the permission-explanation path
     * covered below is taken and videoCapture stays null.
     */
    private static VideoPrompterActivity boundPrompter() throws Exception {
        grant(Manifest.permission.CAMERA);
        VideoPrompterActivity activity = Robolectric.buildActivity(VideoPrompterActivity.class,
                withScript(VideoPrompterActivity.class)).setup().get();
        settle(() -> activity.videoCapture != null);
        return activity;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void recordThenStopOpensTheNamedClipInPlayback() throws Exception {
        VideoPrompterActivity activity = boundPrompter();

        // The first click starts recording, creates the clip under the storage path's "videos"
        // folder and marks the button selected.
        activity.recordButton.performClick();
        File clip = activity.videoFile;
        assertEquals(new File(MediaHelper.getStoragePath(activity), "videos"), clip.getParentFile());
        // The name must be twelve digits, then "_video", then one or more digits, then ".mp4".
        assertTrue(clip.getName(), clip.getName().matches("\\d{12}_video\\d+\\.mp4"));
        assertTrue(activity.recordButton.isSelected());

        // The second click stops recording. Idling lets the finalize callback run, which writes
        // the file and opens playback for that exact path.
        activity.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clip.length() > 0);
        Intent playback = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordPlayActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), playback.getStringExtra("filePath"));
    }

    @Test
    public void oneHourCapStopsTheRecordingAndOpensPlayback() throws Exception {
        VideoPrompterActivity activity = boundPrompter();
        activity.recordButton.performClick();
        File clip = activity.videoFile;

        // the timer ticks once a second up to the cap; run the clock well past it
        idleFor(2000L * activity.maxSeconds);
        assertFalse(activity.isRecording);
        assertNull(activity.recording);
        assertTrue(clip.length() > 0);
        Intent playback = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordPlayActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), playback.getStringExtra("filePath"));
    }

    @Test
    public void leavingWhileRecordingKeepsItGoingAndDestroyEndsIt() throws Exception {
        grant(Manifest.permission.CAMERA);
        ActivityController<VideoPrompterActivity> controller = Robolectric.buildActivity(VideoPrompterActivity.class,
                withScript(VideoPrompterActivity.class)).setup();
        VideoPrompterActivity activity = controller.get();
        settle(() -> activity.videoCapture != null);
        activity.recordButton.performClick();
        idleFor(3000);
        int seconds = activity.elapsedSeconds;

        // Pausing and stopping the activity must not end the recording. The per-second timer keeps
        // running too, so 2000 ms more adds exactly 2 to elapsedSeconds.
        controller.pause().stop();
        idleFor(2000);
        assertTrue(activity.isRecording);
        assertTrue(activity.recordButton.isSelected());
        assertEquals(seconds + 2, activity.elapsedSeconds);

        // Destroying the activity ends and finalises the recording and stops the timer, so
        // elapsedSeconds no longer changes. No playback screen is opened for a destroyed activity.
        controller.destroy();
        idleFor(2000);
        assertNull(activity.recording);
        assertEquals(seconds + 2, activity.elapsedSeconds);
        assertTrue(activity.videoFile.length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedCameraClosesTheDialogAndOpensPermissionSettings() {
        // Built with no grant and no script extra, the screen shows an explanation dialog and asks
        // for the permission.
        VideoPrompterActivity activity = Robolectric.buildActivity(VideoPrompterActivity.class).setup().get();
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The shadow never answers permission requests by itself, so the denial is delivered by
        // hand with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(explanation.isShowing());
        assertNull(activity.videoCapture);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // A denial must close the explanation dialog, leave the camera unbound, show this exact
        // toast text and open the app-details settings screen.
        assertEquals("被永久拒绝授权，请手动授予权限", toast.getText().toString());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void countdownStartsRecordingAndExitWhileRecordingDeletesTheClip() throws Exception {
        // Storing a countdown of 3 before the screen is built makes the record button count down
        // first. After 1000 ms nothing is recording yet, and after 3500 ms the recording has
        // started and the countdown text is hidden.
        SPUtils.getInstance().put("playShootCount", 3);
        VideoPrompterActivity activity = boundPrompter();

        activity.recordButton.performClick();
        idleFor(1000);
        assertNull(activity.recording);
        assertEquals(View.VISIBLE, activity.shootCountText.getVisibility());
        idleFor(2500);
        assertNotNull(activity.recording);
        assertEquals(View.GONE, activity.shootCountText.getVisibility());

        // Backing out during a recording asks for confirmation. The positive button deletes the
        // unfinished clip and finishes the screen.
        activity.backLayout.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.videoFile.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lineAndPanelSettingsApplyAtOnceAndPersist() throws Exception {
        VideoPrompterActivity activity = boundPrompter();

        // Moving the font seek bar to 40 stores 40 as lineFontSize and applies it in sp units. The
        // pixel size is therefore 40 times scaledDensity, within half a pixel.
        activity.fontButton.performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sb_font_size)).setProgress(40);
        assertEquals(40, SPUtils.getInstance().getInt("lineFontSize"));
        assertEquals(40 * activity.getResources().getDisplayMetrics().scaledDensity, activity.lineText.getTextSize(), 0.5f);

        // In the panel dialog opened by exportButton, shadow progress 5 must give the prompt
        // panel's background an alpha of 127 straight away.
        activity.exportButton.performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sb_shadow_alpha)).setProgress(5);
        assertEquals(127, activity.promptPanel.getBackground().getAlpha());

        // A second prompter built in the same test must read the stored alpha and font size back,
        // which shows both were persisted and not just applied.
        VideoPrompterActivity reopened = boundPrompter();
        assertEquals(127, reopened.promptPanel.getBackground().getAlpha());
        assertEquals(activity.lineText.getTextSize(), reopened.lineText.getTextSize(), 0.01f);
    }

    @Test
    public void playbackPlaysResetsAndSavesToTheGallery() throws Exception {
        // The clip only needs to be a real, non-empty file at an absolute path for the playback
        // screen to take.
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        }
        RecordPlayActivity activity = Robolectric.buildActivity(RecordPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordPlayActivity.class)
                        .putExtra("filePath", clip.getAbsolutePath())).setup().get();
        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals(clip.getAbsolutePath(), video.getVideoPath());
        assertTrue(activity.videoView.isPlaying());

        // Firing the completion listener by hand stands for the end of playback, which must show
        // the play icon again.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, activity.playIcon.getVisibility());

        // Saving inserts one MediaStore video row named after the clip file and then closes the
        // screen.
        activity.saveButton.performClick();
        assertEquals(clip.getName(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Video.Media.DISPLAY_NAME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedGallerySaveKeepsTheScreenAndDropsTheItem() {
        // With a path that does not exist, copying into the new gallery row fails. The inserted
        // row is then deleted, which gives exactly one deleted URI, a failure toast is shown and
        // the screen stays open.
        RecordPlayActivity activity = Robolectric.buildActivity(RecordPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordPlayActivity.class)
                        .putExtra("filePath", "/no/such/clip.mp4")).setup().get();

        activity.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(activity.getContentResolver()).getDeletedUris().size());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.gallery_save_failed), toast.getText().toString());
    }

    @Test
    public void glVariantRecordsAndOpensTheClip() throws Exception {
        grant(Manifest.permission.CAMERA);
        VideoPrompterActivityTest activity = Robolectric.buildActivity(VideoPrompterActivityTest.class,
                withScript(VideoPrompterActivityTest.class)).setup().get();
        // The GL variant puts its surface as the first child of cameraContainer. Calling
        // onSurfaceChanged with a 1080 by 1920 size is what starts the camera binding that the
        // following idle completes.
        MyGLSurfaceView surface = (MyGLSurfaceView) activity.cameraContainer.getChildAt(0);
        surface.renderer.onSurfaceChanged(null, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(surface.getCameraXController().videoCapture);

        activity.recordButton.performClick();
        idleFor(3000);
        // After 3000 ms the GL variant's own seconds counter must be above 1, so its timer is
        // running.
        assertTrue(activity.second > 1);
        activity.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getVideoFile().length() > 0);
        Intent playback = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordPlayActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(activity.getVideoFile().getAbsolutePath(), playback.getStringExtra("filePath"));
    }

    @Test
    public void glVariantRecordingGoesOnInTheBackground() throws Exception {
        grant(Manifest.permission.CAMERA);
        ActivityController<VideoPrompterActivityTest> controller = Robolectric.buildActivity(VideoPrompterActivityTest.class,
                withScript(VideoPrompterActivityTest.class)).setup();
        VideoPrompterActivityTest activity = controller.get();
        MyGLSurfaceView surface = (MyGLSurfaceView) activity.cameraContainer.getChildAt(0);
        surface.renderer.onSurfaceChanged(null, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        activity.recordButton.performClick();
        idleFor(3000);
        File clip = activity.getVideoFile();

        // A full background and foreground round trip must keep the same recording alive, so the
        // stop click afterwards still finalises the file chosen at the start.
        controller.pause().stop().restart().resume();
        activity.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clip.length() > 0);
        assertEquals(clip.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("filePath"));
    }

    @Test
    public void testCameraScreenRecordsForThirtySeconds() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestVideoActivity activity = Robolectric.buildActivity(TestVideoActivity.class).setup().get();
        settle(() -> activity.videoCapture != null);
        File videos = new File(MediaHelper.getStoragePath(activity), "videos");
        // Old clips are deleted first so that the count of one afterwards is exact. The exists
        // check avoids iterating a null array when the folder is missing.
        for (File old : videos.exists() ? videos.listFiles() : new File[0]) {
            old.delete();
        }

        // Two clicks followed by 30 seconds of virtual time must leave exactly one non-empty clip
        // in the videos folder.
        activity.start.performClick();
        activity.start.performClick();
        idleFor(30000);

        File[] clips = videos.listFiles();
        assertEquals(1, clips.length);
        assertTrue(clips[0].length() > 0);
    }
}
