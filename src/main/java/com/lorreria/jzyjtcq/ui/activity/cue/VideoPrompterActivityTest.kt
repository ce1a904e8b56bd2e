/*
 * Runs a camera teleprompter screen: a script panel scrolls over a live camera preview, and one
 * record button starts, times and stops a recording. onHide reads the passed script and the stored
 * prompt settings and lays out the panel, and onRelease wires the clicks and listeners. Whenever
 * no recording is running, onResume rebuilds the GL camera view and prepares a fresh output file.
 * The output file is kept in glSurfaceViewHelper.data, and the camera controller is reached by
 * casting glSurfaceViewHelper.owner to MyGLSurfaceView. isRecording decides how resume, stop, exit
 * and destroy behave.
 */
package com.lorreria.jzyjtcq.ui.activity.cue

import app.callback.MultiTask
import app.callback.ScrollDelegate
import app.ui.delegate.SwitchableDelegate
import app.ui.dialog.DialogHelper
import app.view.ConfirmExitListener
import app.view.DialogDismissListener
import app.view.PromptCountdownTimer
import app.view.PromptSettingsTestCallback
import app.view.TextLayoutListener
import com.blankj.utilcode.util.LogUtils
import com.lorreria.jzyjtcq.ui.view.video.gl1.PromptHandler
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanrovex.ads.utils.ads.PangleAdUtils
import com.lorreria.jzyjtcq.R
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity
import com.lorreria.jzyjtcq.ui.base.BaseActivity
import com.lorreria.jzyjtcq.ui.view.AlignTextView
import com.lorreria.jzyjtcq.ui.view.AutoScrollView
import com.lorreria.jzyjtcq.ui.view.video.gl1.MyGLSurfaceView
import media.MediaHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.ColorUtils
import com.lorreria.jzyjtcq.ui.view.video.gl1.ScrollListener
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import kotlin.math.abs
import org.greenrobot.eventbus.ThreadMode

class VideoPrompterActivityTest : BaseActivity() {

    lateinit var exitLayout: FrameLayout
    lateinit var editLayout: FrameLayout
    lateinit var toggleImage: ImageView

    lateinit var promptPanel: ConstraintLayout
    lateinit var scrollView: AutoScrollView
    lateinit var promptText: AlignTextView
    lateinit var countdownText: TextView
    lateinit var recordingText: TextView
    lateinit var recordButton: ImageView
    lateinit var switchCameraButton: ImageView
    lateinit var settingsButton: TextView
    lateinit var aspectRatioButton: TextView
    lateinit var placeholderButton: TextView
    lateinit var optionsButton: TextView
    /**
     * This is the panel's own params object: it is edited in place for width and top margin and
     * then set back on the panel.
     */
    lateinit var layoutParams: ConstraintLayout.LayoutParams
    lateinit var cameraContainer: FrameLayout

    @JvmField
    var wordData: ScriptWordData? = null
    @JvmField
    var isRecording = false
    @JvmField
    var cameraIndex = 0
    @JvmField
    var currentSpeed = 0.0
    @JvmField
    var second = 0
    @JvmField
    val glSurfaceViewHelper = MultiTask(21)
    @JvmField
    var isHideDesktop: Boolean = false
    @JvmField
    val maxRecordDuration = 3600
    @JvmField
    val handler = PromptHandler(this, Looper.getMainLooper(), 2)

    override fun getLayoutId(): Int {
        return R.layout.activity_video_prompter_test
    }

    /**
     * Does the one-time setup in order: EventBus registration (undone in onDestroy), the aspect
     * index, view lookup, the script from the intent, each stored prompt setting and finally the
     * entry ad.
     */
    override fun onHide() {
        com.gyf.immersionbar.ImmersionBar.with(this).init()
        EventBus.getDefault().register(this)
        val displayMetrics =
            resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Long side over short side, so orientation does not matter. For example, 2400x1080 gives
        // 2.22, which is nearer 16/9 (1.78) than 4/3 (1.33), so the index becomes 1; an exact tie
        // picks 0.
        val max = width.coerceAtLeast(height)
            .toDouble() * 1.0 / width.coerceAtMost(height)
        cameraIndex =
            if (abs(max - 4.0f.toDouble() / 3.0f.toDouble()) <= abs(max - 16.0f.toDouble() / 9.0f.toDouble())) {
                0
            } else {
                1
            }
        // Each lookup throws at once if the layout lacks the id.
        exitLayout = findViewById<FrameLayout>(R.id.flExit)!!
        editLayout = findViewById<FrameLayout>(R.id.flEdit)!!
        toggleImage = findViewById<ImageView>(R.id.ivHide)!!


        promptPanel = findViewById<ConstraintLayout>(R.id.clPanel)!!
        scrollView = findViewById<AutoScrollView>(R.id.sv_view)!!
        layoutParams = promptPanel.layoutParams as ConstraintLayout.LayoutParams
        countdownText = findViewById<TextView>(R.id.tvShootSecond)!!
        recordingText = findViewById<TextView>(R.id.tvStatus)!!
        recordButton = findViewById<ImageView>(R.id.ivShoot)!!
        switchCameraButton = findViewById<ImageView>(R.id.ivSwitch)!!
        val ll = findViewById<LinearLayout>(R.id.llFloatView)
        promptText = findViewById<AlignTextView>(R.id.alignFloat)!!
        settingsButton = findViewById<TextView>(R.id.tvScript)!!
        aspectRatioButton = findViewById<TextView>(R.id.tvRatio)!!
        placeholderButton = findViewById<TextView>(R.id.tvSetting)!!
        optionsButton = findViewById<TextView>(R.id.tvOption)!!
        cameraContainer = findViewById<FrameLayout>(R.id.flCamera)!!


        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // Without extras or a "wordData" entry, wordData stays null and the prompt keeps
                // its layout text.
                wordData = extras.getParcelable<ScriptWordData>("wordData")
                if (wordData != null) {
                    promptText.text = wordData!!.content
                }
            }
        }
        //==========init prompt settings=============
        var output = SPUtils.getInstance("").getInt("lineFontColor")
        // Each stored setting is applied only when it is positive; otherwise the layout's own
        // value stays.
        if (output > 0) {
            promptText.setTextColor(Color.parseColor(ColorUtils.toColorString(output)))
        }
        output = SPUtils.getInstance("").getInt("lineFontSize")
        if (output > 0) {
            // Applied in sp, the unit TextView.setTextSize(float) uses.
            promptText.setTextSize(output.toFloat())
        }

        output = SPUtils.getInstance("").getInt("linePlaySpeed")
        if (output > 0) {
            applyPlaySpeed(output)
        }

        output = SPUtils.getInstance("").getInt("lineSpace")
        if (output > 0) {
            // Used as extra spacing added to each line, with the multiplier left at 1.0.
            promptText.setLineSpacing(output.toFloat(), 1.0f)
        }
        output = SPUtils.getInstance("").getInt("playShootCount")
        if (output > 0) {
            // Once this text is non-empty, the record button takes the countdown path.
            countdownText.setText(output.toString())
        }



        output = SPUtils.getInstance("").getInt("lineLeftRight")
        if (output > 0) {
            // Width in tenths of the screen width. Value 7 on a 1080-px screen gives 1080/10*7 =
            // 756 px; the integer division drops the remainder before multiplying.
            layoutParams.width = ScreenUtils.getScreenWidth() / 10 * output
            promptPanel.setLayoutParams(layoutParams)
        }
        output = SPUtils.getInstance("").getInt("lineTopBottom")
        if (output > 0) {
            // Top margin in 5-dp steps, so value 4 gives dp2px(20).
            layoutParams.topMargin = SizeUtils.dp2px((output * 5).toFloat())
            promptPanel.setLayoutParams(layoutParams)
        }
        output = SPUtils.getInstance("").getInt("lineBgAlpha")
        if (output > 0) {
            // Alpha in tenths of 255: value 6 gives 255*6/10 = 153. A zero or unset value falls
            // back to 175.
            promptPanel.background.alpha = 255 * output / 10
        } else {
            promptPanel.background.alpha = 175
        }


        PangleAdUtils.loadShowEnterInterAd(this, SwitchableDelegate(this, 9))
    }

    /**
     * Registers this activity as the click listener for each control handled in onViewClick, then
     * attaches a pre-draw listener to the prompt text and a scroll listener to the scroll view.
     */
    override fun onRelease() {
        exitLayout.setOnClickListener(this)
        editLayout.setOnClickListener(this)
        toggleImage.setOnClickListener(this)
        recordButton.setOnClickListener(this)
        switchCameraButton.setOnClickListener(this)
        settingsButton.setOnClickListener(this)
        aspectRatioButton.setOnClickListener(this)
        placeholderButton.setOnClickListener(this)
        optionsButton.setOnClickListener(this)

        promptText.getViewTreeObserver().addOnPreDrawListener(
            TextLayoutListener(
                this,
                3
            )
        )
        scrollView.setOnScrollListener(
            ScrollListener(
                this,
                13
            )
        )
    }

    /**
     * Makes the videos folder under the app storage path if needed, then makes a new .mp4 there
     * and stores it in glSurfaceViewHelper.data. If an IOException occurs, data keeps whatever it
     * held before.
     */
    fun createVideoFile() {
        // 创建用于保存录制文件的目录
        val saveDir = File(MediaHelper.getStoragePath(this) + File.separator + "/videos/")
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }

        // 创建用于保存录制文件的临时文件
        try {
            // createTempFile inserts a unique part between the time prefix and ".mp4", so two
            // files made in the same second still get different names.
            val videoFile = File.createTempFile(
                TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMddHHss") + "_video",
                ".mp4",
                saveDir
            )
            glSurfaceViewHelper.data = videoFile
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Drops the queued handler messages 2 and 100 sent by startRecording, so neither runs after a
     * short recording is thrown away.
     */
    fun releaseCamera() {
        handler.removeMessages(2)
        handler.removeMessages(100)
        val cameraXController =
            (glSurfaceViewHelper.owner as MyGLSurfaceView).cameraXController
    }

    /**
     * Pairs the EventBus unregister with the register in onHide and stops the prompt scrolling.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (scrollView.scrolled) {
            scrollView.setScrolled(false)
        }
        // A recording still running when the screen goes ends with it.
        if (isRecording) {
            isRecording = false
            // The pending message 100 is removed before capture stops.
            handler.removeMessages(100)
            (glSurfaceViewHelper.owner as MyGLSurfaceView).cameraXController.videoCapture?.stopRecording()
        }
    }

    override fun onResume() {
        super.onResume()
        // The old surface is removed first so each resume leaves exactly one GL view. Each resume
        // also prepares a new output file.
        // A recording going on keeps its surface and file.
        if (!isRecording) {
            cameraContainer.removeAllViews()
            createVideoFile()
            // createVideoFile runs before the view is added, so data already points at the new
            // file by then.
            cameraContainer.addView(glSurfaceViewHelper.createGLSurfaceView(this))
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen stops scrolling, rewinds the prompt and resets the counter and the
        // record button.
        // A recording goes on in the background, with its counter and script.
        if (!isRecording) {
            if (scrollView.scrolled) {
                scrollView.setScrolled(false)
                scrollView.setType(-1)
                scrollView.scrollToTop()
                countdownText.setVisibility(View.GONE)
            }
            // The counter and button reset even when the prompt was not scrolling.
            second = 0
            recordButton.setSelected(false)
        }
    }

    /**
     * Delivered on the main thread; it replaces the prompt text and halts scrolling. A null event,
     * or an event carrying no script, keeps the current script.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateWordEvent(event: ScriptWordEvent?) {
        if (event == null) return

        wordData = event.getWordData()
        if (wordData != null) {
            promptText.setText(wordData!!.getContent())
            if (scrollView.scrolled) {
                scrollView.setScrolled(false)
            }
        }
    }

    /**
     * Picks the action from the clicked view's id.
     */
    override fun onViewClick(view: View) {
        super.onViewClick(view)
        val id = view.id
        if (id == R.id.flExit) {
            if (isRecording) {
                // While recording, leaving needs confirmation, and setCancelable(false) keeps the
                // back key from closing this dialog.
                AlertDialog.Builder(this).setTitle(getString(R.string.warning))
                    .setCancelable(false)
                    .setMessage(getString(R.string.record_alert))
                    .setPositiveButton(R.string.confirm, ConfirmExitListener(this, 1))
                    .setNegativeButton(
                        resources.getString(R.string.cancel),
                        DialogDismissListener(1)
                    ).create().show()
            } else {
                finish()
            }
        } else if (id == R.id.flEdit) {
            if (wordData == null) {
                // Opens an empty editor when there is no script; otherwise it opens the editor
                // with the current script.
                NewScriptActivity.start(this)
            } else {
                NewScriptActivity.startWithData(this, wordData!!)
            }
        } else if (id == R.id.ivHide) {
            // Only the prompt panel hides; the toggle icon's selected state follows the hidden
            // state.
            isHideDesktop = !isHideDesktop
            if (isHideDesktop) {
                promptPanel.visibility = View.GONE
            } else {
                promptPanel.visibility = View.VISIBLE
            }
            toggleImage.isSelected = isHideDesktop
        } else if (id == R.id.ivShoot) {
            if (wordData == null) {
                val toast = ToastUtils.make()
                toast.setNotUseSystemToast()
                toast.show(getString(R.string.record_video_no_word))
                return
            }
            if (!isRecording) {
                // No output file could be made on resume: there is nothing to record into.
                if (glSurfaceViewHelper.data == null) {
                    return
                }
                // The text check only picks the path; the timer length comes from the stored
                // playShootCount. A stored 3 gives a 3000 ms PromptCountdownTimer, while empty
                // text starts recording at once.
                val shootTimeStr = countdownText.text.toString()
                LogUtils.d("recordStart--shootTimeStr->" + shootTimeStr)
                if (shootTimeStr.isNotEmpty()) {
                    val shootTime = SPUtils.getInstance("").getInt("playShootCount")
                    val timer1 = PromptCountdownTimer(this, shootTime * 1000L, 1)
                    timer1.start()
                } else {
                    startRecording()
                }
            } else {
                // The flag is cleared before the stop work, so onStop and onResume treat the
                // screen as idle afterwards.
                isRecording = false
                // Above one second, message 1 goes to the handler. At one second or less, the file
                // is deleted, queued messages are dropped and a "recording too short" toast is
                // shown.
                if (second > 1) {
                    handler.sendEmptyMessage(1)
                } else {
                    getVideoFile().delete()
                    releaseCamera()
                    val toast = ToastUtils.make()
                    toast.setNotUseSystemToast()
                    toast.show("视频录制时间太短")
                }
                if (scrollView.scrolled) {
                    scrollView.setScrolled(false)
                    scrollView.setType(-1)
                    scrollView.scrollToTop()
                    countdownText.visibility = View.GONE
                }
                // Runs even when the prompt was not scrolling, so every stop rewinds the script.
                scrollView.scrollToTop()
                second = 0
                recordButton.isSelected = false
                recordingText.visibility = View.GONE
            }
        } else if (id == R.id.ivSwitch) {
            // Flips lensFacing between CameraX's 1 (back) and 0 (front), unbinds all use cases and
            // binds a new Preview with the existing videoCapture under the new selector. A null
            // cameraProvider throws.
            val surfaceView = glSurfaceViewHelper.owner as MyGLSurfaceView
            val controller = surfaceView.cameraXController
            controller.lensFacing =
                if (controller.lensFacing == 1) 0 else 1
            controller.cameraSelector = CameraSelector.Builder()
                .requireLensFacing(controller.lensFacing).build()
            controller.cameraProvider!!.unbindAll()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(controller.surfaceProvider)
            controller.preview = preview
            controller.cameraProvider!!.bindToLifecycle(this, controller.cameraSelector!!, preview, controller.videoCapture)
        } else if (id == R.id.tvScript) {
            if (wordData == null) {
                val toast = ToastUtils.make()
                toast.setNotUseSystemToast()
                toast.show(getString(R.string.record_video_no_word))
                return
            }
            DialogHelper.showLineSettings(
                this,
                ScrollDelegate(this, 10)
            )
        } else if (id == R.id.tvRatio) {
            // Flips the index, waits on the camera provider future, then binds a new Preview with
            // that target ratio and the existing videoCapture; cameraSelector must already be set.
            cameraIndex = if (cameraIndex == 0) 1 else 0
            val surfaceView = glSurfaceViewHelper.owner as MyGLSurfaceView
            val controller = surfaceView.cameraXController
            controller.cameraProvider = ProcessCameraProvider.getInstance(this).get()
            controller.preview = Preview.Builder()
                .setTargetAspectRatio(cameraIndex)
                .build()
            controller.preview?.setSurfaceProvider(controller.surfaceProvider)
            controller.cameraProvider?.unbindAll()
            controller.cameraProvider?.bindToLifecycle(this, controller.cameraSelector!!, controller.preview, controller.videoCapture)
        } else if (id == R.id.tvSetting) {
        } else if (id == R.id.tvOption) {
            // The options dialog, like the script settings, needs a loaded script.
            if (wordData == null) {
                val toast = ToastUtils.make()
                toast.setNotUseSystemToast()
                toast.show(getString(R.string.record_video_no_word))
                return
            }
            DialogHelper.showShadowSettings(
                this,
                PromptSettingsTestCallback(this)
            )
        }
    }

    /**
     * The cast throws when data is null or holds something other than a File.
     */
    fun getVideoFile(): File {
        return glSurfaceViewHelper.data as File
    }

    /**
     * Values up to 20 map to (20 - value) * 2 + 16, so 10 gives 36, 20 gives 16 and 1 gives 54.
     * Larger values use 20 minus ColorUtils.divide(value, 5.0), rounded half-up to two places and
     * never below 1.0.
     */
    fun applyPlaySpeed(output: Int) {
        if (output > 20) {
            currentSpeed = Math.max(
                BigDecimal(20.0 - ColorUtils.divide(output, 5.0)).setScale(
                    2,
                    BigDecimal.ROUND_HALF_UP
                ).toDouble(), 1.0
            )
        } else {
            currentSpeed = ((20 - output) * 2 + 16).toDouble()
        }
        //根据播放速度更改滚动速度
        if (scrollView.scrolled) {
            scrollView.setScrolled(false)
        }
        // Any fraction is dropped here: 3.75 becomes 3.
        scrollView.setSpeed(currentSpeed.toLong())
    }

    /**
     * Sends message 2 at once and message 100 after one second, resets the counter, checks that an
     * output file exists, marks the button, the status text and the flag as recording, then starts
     * the prompt scroll.
     */
    fun startRecording() {
        handler.sendEmptyMessage(2)
        second = 0
        handler.sendEmptyMessageDelayed(100, 1000L)

        val controller = (glSurfaceViewHelper.owner as MyGLSurfaceView).cameraXController
        // fails fast when no output file has been prepared
        getVideoFile()
        recordButton.isSelected = true
        recordingText.visibility = View.VISIBLE
        isRecording = true
        val toast = ToastUtils.make()
        toast.setNotUseSystemToast()
        toast.show(getString(R.string.record_start))
        // Scrolling starts with type 0; the stop paths set it back to -1 and rewind.
        scrollView.setType(0)
        scrollView.setScrolled(true)
    }

    companion object {
        @JvmField
        val ZERO = 0
    }
}
