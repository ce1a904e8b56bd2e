/*
 * Answers many dialog, permission and folder-picker callbacks with one object, picking its
 * behaviour from the integer mode fixed at construction and reading the untyped slots data and
 * owner as whatever that mode expects. A parent instance's onConfirm, onCancel or onDismiss shows
 * a delete, transfer or rename dialog and gives it a new MultiTask or DialogResultCallback as
 * listener. Such a MultiTask child stores the parent as owner and the dialog as data. When the
 * dialog reports back, the child reaches through owner to the parent's record and host, writes
 * through the DAO helpers, posts EventBus events, shows a toast and dismisses its dialog.
 */
package app.callback

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.camera.lifecycle.ProcessCameraProvider
import app.callback2.Callback
import app.callback2.OnActionListener
import app.callback2.OnFolderSelectListener
import app.callback2.OnValueSubmitListener
import db.FolderDaoHelper
import db.ScriptDaoHelper
import org.greenrobot.eventbus.EventBus
import app.ui.delegate.SwitchableDelegate
import app.ui.listeners.ScriptActionListener
import app.view.CameraBindTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lorreria.jzyjtcq.R
import com.lorreria.jzyjtcq.bean.dao.FolderData
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData
import com.lorreria.jzyjtcq.bean.event.FolderEvent
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest
import com.lorreria.jzyjtcq.ui.activity.folder.AppSearchActivity
import com.lorreria.jzyjtcq.ui.dialog.DeleteDialogFrm
import com.lorreria.jzyjtcq.ui.dialog.EditNameDialogFrm
import com.lorreria.jzyjtcq.ui.dialog.TransferFileDialogFrm
import com.lorreria.jzyjtcq.ui.fragment.FolderFragment
import com.lorreria.jzyjtcq.ui.fragment.FoundFragment
import com.lorreria.jzyjtcq.ui.view.video.gl1.MyGLSurfaceView

/**
 * No cast below is checked against mode, so each mode must be built with data and owner of the
 * types its branches expect, or a ClassCastException is thrown.
 */
class MultiTask: OnActionListener, Callback, OnValueSubmitListener,
    OnFolderSelectListener, OnPermissionCallback {

    /**
     * The when blocks test 0, 4, 5, 7, 8, 9, 10, 11, 12, 14, 15 and 18, and unmatched values take
     * each method's else branch, so one number can lead to different work in different methods.
     */
    @JvmField
    val mode: Int

    /**
     * Payload of the current mode: a record such as ScriptWordData or FolderData for a parent, or
     * for a child the dialog it listens to, which the child dismisses once done.
     */
    @JvmField
    var data: Any? = null

    /**
     * Host of the current mode: an activity, fragment, ScriptActionListener, SwitchableDelegate,
     * DocDialogCallback, or the parent MultiTask whose own data and owner a child reads.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Leaves data and owner null, so any method that casts them throws until they are set.
     */
    constructor(mode: Int) {
        this.mode = mode
    }

    constructor(mode: Int, data: Any?, owner: Any?) {
        this.mode = mode
        this.data = data
        this.owner = owner
    }

    /**
     * Takes owner before data, unlike the constructor above; children built here get the parent as
     * owner and the dialog they listen to as data.
     */
    constructor(mode: Int, owner: Any?, triggerMode: Boolean, data: Any?) {
        this.mode = mode
        this.data = data
        this.owner = owner
    }

    /**
     * Fixes mode 3, keeping name as data and the values array as owner.
     */
    constructor(name: String?, label: String?, values: Array<String>?) {
        this.mode = 3
        this.data = name
        this.owner = values
    }

    /**
     * Mode 0 prints data as a map, and mode 4 formats data and owner, so data "a" with owner "1"
     * gives RomInfo{name=a, version=1}; other modes fall back to Object.toString.
     */
    override fun toString(): String {
        return when (this.mode) {
            0 -> {
                (this.data as Map<*, *>).toString()
            }
            4 -> {
                StringBuilder("RomInfo{name=").append(this.data as String?).append(", version=")
                    .append(this.owner as String?).append("}").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * The new full-size view replaces whatever owner held before and is returned so a caller can
     * add it to a container.
     */
    fun createGLSurfaceView(context: Context): MyGLSurfaceView {
        this.owner = MyGLSurfaceView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return (owner as MyGLSurfaceView)
    }

    /**
     * Both branches first dismiss the AlertDialog in data. Mode 5 requests the CameraX provider
     * and, when the future completes, runs CameraBindTask on the activity's executor; other modes
     * treat owner as a SwitchableDelegate over the test activity and rebuild its camera container.
     */
    fun startCamera() {
        when (mode) {
            5 -> {
                (data as AlertDialog).dismiss()
                val activity = owner as VideoPrompterActivity
                val providerFuture = ProcessCameraProvider.getInstance(activity)
                providerFuture.addListener(CameraBindTask(activity, providerFuture, 0), activity.executor)
            }
            else -> {
                (data as AlertDialog).dismiss()
                (owner as SwitchableDelegate).run {
                    (this.delegate as VideoPrompterActivityTest).cameraContainer.removeAllViews()
                    (this.delegate as VideoPrompterActivityTest).apply {
                        // The container was emptied just before, so only the new GL view stays
                        // attached, and the video file is created before that view is added.
                        createVideoFile()
                        cameraContainer.addView(glSurfaceViewHelper.createGLSurfaceView(this))
                    }
                }
            }
        }
    }

    /**
     * Every mode just dismisses the AlertDialog held in data.
     */
    fun dismissDialog() {
        when (mode) {
            5 -> {
                (data as AlertDialog).dismiss()
            }
            else -> {
                (data as AlertDialog).dismiss()
            }
        }
    }

    /**
     * Here data is the MultiTask holding the dialog and host; the camera starts only when data is
     * set and all requested permissions were granted, otherwise a failure toast is shown.
     */
    override fun onGranted(list: MutableList<String>, allGranted: Boolean) {
        if (data != null && allGranted) {
            (data as MultiTask).startCamera()
        } else {
            ToastUtils.showShort("获取权限失败")
        }

    }

    /**
     * Permanently denied permissions open the app's permission settings page using owner as the
     * Context; in every case the dialog of the MultiTask in data, if present, is dismissed.
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        if (doNotAskAgain){
            ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
            //如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(owner as Context?, permissions)
        }else{
            ToastUtils.showShort("获取权限失败")
        }
        data?.also {
            (it as MultiTask).dismissDialog()
        }
    }

    /**
     * Mode 7 opens the transfer dialog from the search activity with a DialogResultCallback
     * carrying the script record; other modes attach a mode 17 child, which onFolderSelected
     * handles in its else branch through this instance as owner.
     */
    override fun onCancel() {
        when (mode) {
            7 -> {
                val r = TransferFileDialogFrm.newInstance()
                r.transferListener = DialogResultCallback(this@MultiTask, data as ScriptWordData, 5, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "TransferFileDialogFrm")
            }
            else -> {
                val r = TransferFileDialogFrm.newInstance()
                r.transferListener = MultiTask(17, this@MultiTask, false, r)
                r.show(
                    (owner as ScriptActionListener).fragment.childFragmentManager,
                    "TransferFileDialogFrm"
                )
            }
        }
    }

    /**
     * Modes 7, 9, 14, 15 and the default only show a delete dialog; modes 8, 12 and 18 are the
     * children that delete, refresh subscribers and dismiss the dialog in data.
     */
    override fun onConfirm() {
        when (mode) {
            7 -> {
                val r = DeleteDialogFrm.newInstance()
                r.callback = DialogResultCallback(this@MultiTask, data as ScriptWordData, 4, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "DeleteDialogFrm")
            }
            8 -> {
                FolderDaoHelper.getInstance()
                // Mode 8 is the child made by mode 9: the parent's data holds the folder and the
                // parent's owner is the search activity that supplies the toast text.
                val parent = owner as MultiTask
                FolderDaoHelper.getDao().delete(parent.data as FolderData)
                EventBus.getDefault().post(FolderEvent())
                val toast = ToastUtils.make()
                toast.setNotUseSystemToast()
                toast.show((parent.owner as AppSearchActivity).getString(R.string.toast_delete_succeed))
                (data as DeleteDialogFrm).dismiss()
            }
            9 -> {
                val r = DeleteDialogFrm.newInstance()
                // The child gets this instance as owner and the new dialog as data, which is
                // exactly what its mode 8 branch reads.
                r.callback = MultiTask(8, this@MultiTask, false, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "DeleteDialogFrm")
            }
            12 -> {
                ScriptDaoHelper.getInstance()
                // Mode 12 takes the script from its DocDialogCallback owner and posts both events
                // so script and folder subscribers reload.
                ScriptDaoHelper.getDao().delete((owner as DocDialogCallback).data as ScriptWordData)
                EventBus.getDefault().post(ScriptWordEvent())
                EventBus.getDefault().post(FolderEvent())
                (data as DeleteDialogFrm).dismiss()
            }
            14 -> {
                val r = DeleteDialogFrm.newInstance()
                r.callback = DialogResultCallback(this@MultiTask, data as FolderData, 9, r)
                r.show((owner as FolderFragment).childFragmentManager, "DeleteDialogFrm")
            }
            15 -> {
                val r = DeleteDialogFrm.newInstance()
                r.callback = DialogResultCallback(this@MultiTask, data as FolderData, 13, r)
                r.show((owner as FoundFragment).childFragmentManager, "DeleteDialogFrm")
            }
            18 -> {
                ScriptDaoHelper.getInstance()
                // Mode 18 is the child made by the default branch below; its parent's owner is a
                // ScriptActionListener whose fragment supplies the toast text.
                val parent = owner as MultiTask
                ScriptDaoHelper.getDao().delete(parent.data as ScriptWordData)
                EventBus.getDefault().post(ScriptWordEvent())
                val toast = ToastUtils.make()
                toast.setNotUseSystemToast()
                toast.show((parent.owner as ScriptActionListener).fragment.getString(R.string.toast_delete_succeed))
                (data as DeleteDialogFrm).dismiss()
            }
            else -> {
                val r = DeleteDialogFrm.newInstance()
                r.callback = MultiTask(18, this@MultiTask, false, r)
                r.show(
                    (owner as ScriptActionListener).fragment.childFragmentManager,
                    "DeleteDialogFrm"
                )
            }
        }
    }

    override fun onDismiss() {
        when (mode) {
            7 -> {
                // Both branches prefill the rename dialog with the current title; mode 7 hands the
                // result to DialogResultCallback, others to a mode 16 child that onValueSubmitted
                // handles in its else branch.
                val word = data as ScriptWordData
                val r = EditNameDialogFrm.newInstance(1, word.title)
                r.listener = DialogResultCallback(this@MultiTask, word, 6, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "EditNameDialogFrm")
            }
            else -> {
                val r = EditNameDialogFrm.newInstance(1,(data as ScriptWordData).title)
                r.listener = MultiTask(16, this@MultiTask, false, r)
                r.show(
                    (owner as ScriptActionListener).fragment.childFragmentManager,
                    "EditNameDialogFrm"
                )
            }
        }

    }

    /**
     * Moves a script into the picked folder: folderPath takes the folder name, updateTime takes
     * whole seconds (1700000000123 ms becomes 1700000000), and insertOrReplace saves it with its
     * result only logged.
     */
    override fun onFolderSelected(folder: FolderData) {
        when (mode) {
            11 -> {
                (owner as DocDialogCallback).run {
                    (data as ScriptWordData).folderPath = folder.folderName
                    val time = System.currentTimeMillis() / 1000L
                    val word = data as ScriptWordData
                    word.updateTime = time
                    ScriptDaoHelper.getInstance()
                    LogUtils.d(
                        "saveLon--->" + ScriptDaoHelper.getDao().insertOrReplace(word)
                    )
                    val toast = ToastUtils.make()
                    toast.setNotUseSystemToast()
                    toast.show((this.fragment as FoundFragment).getString(R.string.toast_transfer_succeed))
                }
                // These lines sit outside run, so data here is this instance's
                // TransferFileDialogFrm rather than the script record.
                EventBus.getDefault().post(ScriptWordEvent())
                EventBus.getDefault().post(FolderEvent())
                (data as TransferFileDialogFrm).dismiss()
            }
            else -> {
                (owner as MultiTask).run {
                    (data as ScriptWordData).folderPath = folder.folderName
                    val time = System.currentTimeMillis() / 1000L
                    val word = data as ScriptWordData
                    word.updateTime = time
                    ScriptDaoHelper.getInstance()
                    LogUtils.d(
                        "saveLon--->" + ScriptDaoHelper.getDao().insertOrReplace(word)
                    )
                    val toast = ToastUtils.make()
                    toast.setNotUseSystemToast()
                    // Inside run the receiver is the parent, so owner here resolves to the
                    // parent's ScriptActionListener, not to this instance's owner.
                    toast.show((owner as ScriptActionListener).fragment.getString(R.string.toast_transfer_succeed))
                }
                EventBus.getDefault().post(ScriptWordEvent())
                EventBus.getDefault().post(FolderEvent())
                (data as TransferFileDialogFrm).dismiss()
            }
        }
    }

    /**
     * Renames a script: the receiver's record gets the submitted title and a seconds timestamp,
     * then saveWordInfo stores it.
     */
    override fun onValueSubmitted(value: String?) {
        when (mode) {
            10 -> {
                (owner as DocDialogCallback).run {
                    (data as ScriptWordData).updateTime = System.currentTimeMillis() / 1000L
                    val word = data as ScriptWordData
                    word.title = value
                    ScriptDaoHelper.getInstance()
                    val long = ScriptDaoHelper.saveWordInfo(word)
                    val host = this.fragment as FoundFragment
                    // A result of -1 shows toast_request_succeed and leaves the dialog open; any
                    // other result shows toast_save_succeed, posts a ScriptWordEvent and
                    // dismisses, using this@MultiTask because a bare data inside run would be the
                    // receiver's record.
                    if (long == -1L) {
                        val toast = ToastUtils.make()
                        toast.setNotUseSystemToast()
                        toast.show(host.getString(R.string.toast_request_succeed))
                    } else {
                        LogUtils.d("saveLon--->$long")
                        val toast = ToastUtils.make()
                        toast.setNotUseSystemToast()
                        toast.show(host.getString(R.string.toast_save_succeed))
                        EventBus.getDefault().post(ScriptWordEvent())
                        (this@MultiTask.data as EditNameDialogFrm).dismiss()
                    }
                }
            }
            else -> {
                (owner as MultiTask).run {
                    (data as ScriptWordData).updateTime = System.currentTimeMillis() / 1000L
                    val word = data as ScriptWordData
                    word.title = value
                    ScriptDaoHelper.getInstance()
                    val long = ScriptDaoHelper.saveWordInfo(word)
                    val listener = owner as ScriptActionListener
                    if (long == -1L) {
                        val toast = ToastUtils.make()
                        toast.setNotUseSystemToast()
                        toast.show(listener.fragment.getString(R.string.toast_request_succeed))
                    } else {
                        LogUtils.d("saveLon--->$long")
                        val toast = ToastUtils.make()
                        toast.setNotUseSystemToast()
                        toast.show(listener.fragment.getString(R.string.toast_save_succeed))
                        EventBus.getDefault().post(ScriptWordEvent())
                        (this@MultiTask.data as EditNameDialogFrm).dismiss()
                    }
                }
            }
        }
    }

    /**
     * Opens a folder rename dialog prefilled with the folder name; mode 9 shows it from the search
     * activity, 14 from the folder fragment and other modes from the found fragment, each passing
     * its own code to DialogResultCallback.
     */
    fun showRenameFolderDialog() {
        when (mode) {
            9 -> {
                val r = EditNameDialogFrm.newInstance(1, (data as FolderData).folderName)
                r.listener = DialogResultCallback(this@MultiTask, data as FolderData, 7, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "EditNameDialogFrm")
            }
            14 -> {
                val r = EditNameDialogFrm.newInstance(1, (data as FolderData).folderName)
                r.listener = DialogResultCallback(this@MultiTask, data as FolderData, 8, r)
                r.show((owner as FolderFragment).childFragmentManager, "EditNameDialogFrm")
            }
            else -> {
                val r = EditNameDialogFrm.newInstance(1, (data as FolderData).folderName)
                r.listener =
                    DialogResultCallback(
                    this@MultiTask, data as FolderData, 14,
                    r
                )
                r.show((owner as FoundFragment).childFragmentManager, "EditNameDialogFrm")
            }
        }
    }
}
