package app.callback

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.camera.lifecycle.ProcessCameraProvider
import app.buffer.ByteSequence
import app.buffer.DataBuffer
import app.callback2.Callback
import app.callback2.OnActionListener
import app.callback2.OnFolderSelectListener
import app.callback2.OnValueSubmitListener
import app.dao.FolderDaoHelper
import app.dao.ScriptDaoHelper
import app.event.EventDispatcher
import app.event.EventNode
import app.json.JsonEscape
import app.reflect.ReflectionHelper
import app.select.SelectOptions
import app.ui.delegate.SwitchableDelegate
import app.ui.host.ScriptHost
import app.ui.listeners.ScriptActionListener
import app.view.CameraBindTask
import com.blankj.utilcode.util.x_2
import com.google.gson.reflect.TypeToken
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
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap

/**
 * One listener class whose behaviour is chosen by mode. The meaning of data and owner changes per
 * mode, so a mismatched pair fails with ClassCastException only when a callback runs.
 */
class MultiTask: OnActionListener, Callback, OnValueSubmitListener,
    OnFolderSelectListener, OnPermissionCallback {

    @JvmField
    val mode: Int

    @JvmField
    var data: Any? = null

    @JvmField
    var owner: Any? = null

    constructor(mode: Int) {
        this.mode = mode
    }

    constructor(mode: Int, data: Any?, owner: Any?) {
        this.mode = mode
        this.data = data
        this.owner = owner
    }

    constructor(mode: Int, owner: Any?, triggerMode: Boolean, data: Any?) {
        this.mode = mode
        this.data = data
        this.owner = owner
    }

    constructor(instanceCreators: Map<*, *>) {
        this.mode = 0
        this.owner = ReflectionHelper.DEFAULT
        this.data = instanceCreators
    }

    constructor(name: String?, label: String?, values: Array<String>?) {
        this.mode = 3
        this.data = name
        this.owner = values
    }

    /**
     * Requires data to be a Map and owner a ReflectionHelper, as the Map constructor sets them. A
     * no-arg constructor wins. After that, subtypes are tested before their supertypes: SortedSet
     * and EnumSet before Set, and ConcurrentNavigableMap before ConcurrentMap and SortedMap.
     */
    fun create(typeToken: TypeToken<*>): DialogClickListener {
        val type = typeToken.type
        val rawType: Class<*> = typeToken.rawType
        val creators = this.data as Map<*, *>
        com.airbnb.lottie.x_2.a(creators[type])
        com.airbnb.lottie.x_2.a(creators[rawType])
        var defaultConstructor: ScrollDelegate? = null
        try {
            val declaredConstructor = rawType.getDeclaredConstructor()
            if (!declaredConstructor.isAccessible) {
                (this.owner as ReflectionHelper).makeAccessible(declaredConstructor)
            }
            defaultConstructor = ScrollDelegate(declaredConstructor, 0)
        } catch (missingReflection: NoSuchMethodException) {
            // there's no default constructor to bind
        }
        if (defaultConstructor != null) return defaultConstructor
        if (Collection::class.java.isAssignableFrom(rawType)) {
            return when {
                SortedSet::class.java.isAssignableFrom(rawType) -> MyDialogCallback(4)
                EnumSet::class.java.isAssignableFrom(rawType) -> SwitchableDelegate(type, 1)
                Set::class.java.isAssignableFrom(rawType) -> MyDialogCallback(5)
                Queue::class.java.isAssignableFrom(rawType) -> MyDialogCallback(6)
                else -> MyDialogCallback(7)
            }
        }
        if (Map::class.java.isAssignableFrom(rawType)) {
            return when {
                ConcurrentNavigableMap::class.java.isAssignableFrom(rawType) -> MyDialogCallback(8)
                ConcurrentMap::class.java.isAssignableFrom(rawType) -> MyDialogCallback(0)
                SortedMap::class.java.isAssignableFrom(rawType) -> MyDialogCallback(1)
                // Only a parameterized map whose key type is not String gets kind 2, for example
                // Map<Integer, V>. Map<String, V> and a raw Map get kind 3.
                type is ParameterizedType && !String::class.java.isAssignableFrom(
                    TypeToken.get(type.actualTypeArguments[0]).rawType
                ) -> MyDialogCallback(2)
                else -> MyDialogCallback(3)
            }
        }
        // neither a collection nor a map: fall back to the generic constructor
        return DocDialogCallback(rawType, type)
    }

    /**
     * owner is the tail and data is the head. Both are null or both are set; every append happens
     * under this object's lock and wakes any thread waiting on its monitor.
     */
    fun enqueue(node: EventNode) {
        synchronized(this) {
            val tail = this.owner as EventNode?
            if (tail != null) {
                tail.next = node
                this.owner = node
            } else {
                // A head with no tail means the pair went out of step, so this throws rather than
                // overwrite the head and lose nodes.
                if (this.data as EventNode? != null) {
                    throw IllegalStateException("Head present, but no tail")
                }
                this.owner = node
                this.data = node
            }
            (this as java.lang.Object).notifyAll()
        }
    }

    /**
     * Returns null when the queue is empty and never blocks.
     */
    fun dequeue(): EventNode? {
        synchronized(this) {
            val head = this.data as EventNode?
            if (head != null) {
                this.data = head.next
                // Removing the last node also clears the tail. Otherwise the next enqueue would
                // link onto a detached node, and that node would never be dequeued.
                if (this.data == null) {
                    this.owner = null
                }
            }
            return head
        }
    }

    override fun toString(): String {
        return when (this.mode) {
            0 -> {
                (this.data as Map<*, *>).toString()
            }
            // Prints data as name and owner as version, each possibly null. For example, a and b
            // give RomInfo{name=a, version=b}.
            4 -> {
                StringBuilder("RomInfo{name=").append(this.data as String?).append(", version=")
                    .append(this.owner as String?).append("}").toString()
            }
            else -> return super.toString()
        }
    }

    fun createGLSurfaceView(context: Context): MyGLSurfaceView {
        // The view is kept in owner so it stays reachable after this returns; MATCH_PARENT makes
        // it fill its container.
        this.owner = MyGLSurfaceView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return (owner as MyGLSurfaceView)
    }

    fun startCamera() {
        when (mode) {
            // The dialog is dismissed first. The provider arrives asynchronously, and the bind
            // task runs on the activity's camera executor once the future completes.
            5 -> {
                (data as AlertDialog).dismiss()
                val activity = owner as VideoPrompterActivity
                val providerFuture = ProcessCameraProvider.getInstance(activity)
                providerFuture.addListener(CameraBindTask(activity, providerFuture, 0), activity.cameraExecutor)
            }
            else -> {
                (data as AlertDialog).dismiss()
                (owner as SwitchableDelegate).run {
                    (this.target as VideoPrompterActivityTest).cameraContainer.removeAllViews()
                    (this.target as VideoPrompterActivityTest).apply {
                        // The container was emptied just above, so it holds a single surface view.
                        // The video file is created before that view is built.
                        createVideoFile()
                        cameraContainer.addView(cameraHolder.createGLSurfaceView(this))
                    }
                }
            }
        }
    }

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
     * The camera starts only when every requested permission was granted; a partial grant takes
     * the failure branch.
     */
    override fun onGranted(list: MutableList<String>, allGranted: Boolean) {
        if (data != null && allGranted) {
            (data as MultiTask).startCamera()
        } else {
            x_2.d("获取权限失败")
        }

    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // A permanent denial opens the app's system permission page, which needs owner to be a
        // Context.
        if (doNotAskAgain){
            x_2.d("被永久拒绝授权，请手动授予权限")
            //如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(owner as Context?, permissions)
        }else{
            x_2.d("获取权限失败")
        }
        // The pending dialog is dismissed on every denial, whichever branch ran above.
        data?.also {
            (it as MultiTask).dismissDialog()
        }
    }

    override fun onCancel() {
        when (mode) {
            7 -> {
                val r = TransferFileDialogFrm.newInstance()
                r.transferListener = androidx.camera.core.processing.h(this@MultiTask, data as ScriptWordData, 5, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "TransferFileDialogFrm")
            }
            else -> {
                val r = TransferFileDialogFrm.newInstance()
                // The child gets this instance as owner and the dialog as data. That lets it reach
                // the record and dismiss the dialog when a folder is picked.
                r.transferListener = MultiTask(17, this@MultiTask, false, r)
                r.show(
                    (owner as ScriptActionListener).fragment.childFragmentManager,
                    "TransferFileDialogFrm"
                )
            }
        }
    }

    override fun onConfirm() {
        when (mode) {
            7 -> {
                val r = DeleteDialogFrm.newInstance()
                r.deleteListener = androidx.camera.core.processing.h(this@MultiTask, data as ScriptWordData, 4, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "DeleteDialogFrm")
            }
            // Mode 8 is the confirm step created by mode 9. Its owner holds the folder to delete,
            // and its data holds the dialog to dismiss afterwards.
            8 -> {
                FolderDaoHelper.getInstance()
                val parent = owner as MultiTask
                FolderDaoHelper.getDao().delete(parent.data as FolderData)
                // The event is posted after the delete, so listeners read the updated table.
                EventDispatcher.getDefault().post(FolderEvent())
                val toast = x_2.a()
                toast.b()
                x_2.c((parent.owner as AppSearchActivity).getString(R.string.toast_delete_succeed), toast)
                (data as DeleteDialogFrm).dismiss()
            }
            9 -> {
                val r = DeleteDialogFrm.newInstance()
                r.deleteListener = MultiTask(8, this@MultiTask, false, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "DeleteDialogFrm")
            }
            12 -> {
                ScriptDaoHelper.getInstance()
                ScriptDaoHelper.getDao().delete((owner as DocDialogCallback).data as ScriptWordData)
                EventDispatcher.getDefault().post(ScriptWordEvent())
                EventDispatcher.getDefault().post(FolderEvent())
                (data as DeleteDialogFrm).dismiss()
            }
            14 -> {
                val r = DeleteDialogFrm.newInstance()
                r.deleteListener = androidx.camera.core.processing.h(this@MultiTask, data as FolderData, 9, r)
                r.show((owner as FolderFragment).childFragmentManager, "DeleteDialogFrm")
            }
            15 -> {
                val r = DeleteDialogFrm.newInstance()
                r.deleteListener = androidx.camera.core.processing.h(this@MultiTask, data as FolderData, 13, r)
                r.show((owner as FoundFragment).childFragmentManager, "DeleteDialogFrm")
            }
            // Mode 18 is the confirm step created in the else branch below. The record comes from
            // the parent, and the toast text comes from the parent's fragment.
            18 -> {
                ScriptDaoHelper.getInstance()
                val parent = owner as MultiTask
                ScriptDaoHelper.getDao().delete(parent.data as ScriptWordData)
                EventDispatcher.getDefault().post(ScriptWordEvent())
                val toast = x_2.a()
                toast.b()
                x_2.c((parent.owner as ScriptActionListener).fragment.getString(R.string.toast_delete_succeed), toast)
                (data as DeleteDialogFrm).dismiss()
            }
            else -> {
                val r = DeleteDialogFrm.newInstance()
                r.deleteListener = MultiTask(18, this@MultiTask, false, r)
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
                val word = data as ScriptWordData
                val r = EditNameDialogFrm.newInstance(0, word.title)
                r.editNameListener = androidx.camera.core.processing.h(this@MultiTask, word, 6, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "EditNameDialogFrm")
            }
            else -> {
                val r = EditNameDialogFrm.newInstance(0,(data as ScriptWordData).title)
                r.editNameListener = MultiTask(16, this@MultiTask, false, r)
                r.show(
                    (owner as ScriptActionListener).fragment.childFragmentManager,
                    "EditNameDialogFrm"
                )
            }
        }

    }

    override fun onFolderSelected(folder: FolderData) {
        when (mode) {
            11 -> {
                (owner as DocDialogCallback).run {
                    (data as ScriptWordData).folderPath = folder.folderName
                    // Stored in whole seconds, for example 12_345 ms becomes 12.
                    val time = System.currentTimeMillis() / 1000L
                    val word = data as ScriptWordData
                    word.updateTime = time
                    ScriptDaoHelper.getInstance()
                    com.blankj.utilcode.util.e.a(
                        androidx.collection.a_2.p(ScriptDaoHelper.getDao().insertOrReplace(word), "saveLon--->")
                    )
                    val toast = x_2.a()
                    toast.b()
                    x_2.c((this.host as ScriptHost).context.getString(2131820776), toast)
                }
                // Both events are posted, so listeners for either kind can refresh after the move.
                EventDispatcher.getDefault().post(ScriptWordEvent())
                EventDispatcher.getDefault().post(FolderEvent())
                (data as TransferFileDialogFrm).dismiss()
            }
            else -> {
                (owner as MultiTask).run {
                    (data as ScriptWordData).folderPath = folder.folderName
                    val time = System.currentTimeMillis() / 1000L
                    val word = data as ScriptWordData
                    word.updateTime = time
                    ScriptDaoHelper.getInstance()
                    com.blankj.utilcode.util.e.a(
                        androidx.collection.a_2.p(ScriptDaoHelper.getDao().insertOrReplace(word), "saveLon--->")
                    )
                    val toast = x_2.a()
                    toast.b()
                    x_2.c((owner as ScriptActionListener).fragment.getString(2131820776), toast)
                }
                EventDispatcher.getDefault().post(ScriptWordEvent())
                EventDispatcher.getDefault().post(FolderEvent())
                (data as TransferFileDialogFrm).dismiss()
            }
        }
    }

    override fun onValueSubmitted(value: String?) {
        when (mode) {
            10 -> {
                (owner as DocDialogCallback).run {
                    (data as ScriptWordData).updateTime = System.currentTimeMillis() / 1000L
                    val word = data as ScriptWordData
                    word.title = value
                    ScriptDaoHelper.getInstance()
                    val long = ScriptDaoHelper.saveWord(word)
                    val host = this.host as ScriptHost
                    // A result of -1 shows a message and leaves the dialog open. Only the other
                    // branch posts the refresh event and dismisses.
                    if (long == -1L) {
                        val toast = x_2.a()
                        toast.b()
                        x_2.c(host.context.getString(R.string.toast_request_succeed), toast)
                    } else {
                        com.blankj.utilcode.util.e.a(androidx.collection.a_2.p(long, "saveLon--->"))
                        val toast = x_2.a()
                        toast.b()
                        x_2.c(host.context.getString(R.string.toast_save_succeed), toast)
                        EventDispatcher.getDefault().post(ScriptWordEvent())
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
                    val long = ScriptDaoHelper.saveWord(word)
                    val listener = owner as ScriptActionListener
                    if (long == -1L) {
                        val toast = x_2.a()
                        toast.b()
                        x_2.c(listener.fragment.getString(R.string.toast_request_succeed), toast)
                    } else {
                        com.blankj.utilcode.util.e.a(androidx.collection.a_2.p(long, "saveLon--->"))
                        val toast = x_2.a()
                        toast.b()
                        x_2.c(listener.fragment.getString(R.string.toast_save_succeed), toast)
                        EventDispatcher.getDefault().post(ScriptWordEvent())
                        (this@MultiTask.data as EditNameDialogFrm).dismiss()
                    }
                }
            }
        }
    }

    fun showRenameFolderDialog() {
        when (mode) {
            9 -> {
                val r = EditNameDialogFrm.newInstance(1, (data as FolderData).folderName)
                r.editNameListener = androidx.camera.core.processing.h(this@MultiTask, data as FolderData, 7, r)
                r.show((owner as AppSearchActivity).supportFragmentManager, "EditNameDialogFrm")
            }
            14 -> {
                val r = EditNameDialogFrm.newInstance(1, (data as FolderData).folderName)
                r.editNameListener = androidx.camera.core.processing.h(this@MultiTask, data as FolderData, 8, r)
                r.show((owner as FolderFragment).childFragmentManager, "EditNameDialogFrm")
            }
            else -> {
                val r = EditNameDialogFrm.newInstance(1, (data as FolderData).folderName)
                r.editNameListener =
                    androidx.camera.core.processing.h(
                    this@MultiTask, data as FolderData, 14,
                    r
                )
                r.show((owner as FoundFragment).childFragmentManager, "EditNameDialogFrm")
            }
        }
    }

    companion object {
        @JvmStatic
        fun toJsonArray(vararg feature: String): MultiTask {
            return try {
                val encoded = arrayOfNulls<ByteSequence>(feature.size)
                val writer = DataBuffer()
                for (index in feature.indices) {
                    val value = feature[index]
                    val replacements = JsonEscape.REPLACEMENT_CHARS
                    // 34 is the double quote that opens the JSON string literal.
                    writer.writeByte(34)
                    val length = value.length
                    var last = 0
                    for (pos in 0 until length) {
                        val ch = value[pos]
                        val replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // copy the plain run before the escaped character
                        if (last < pos) {
                            writer.writeUtf8Range(last, pos, value)
                        }
                        writer.writeUtf8(replacement)
                        last = pos + 1
                    }
                    if (last < length) {
                        writer.writeUtf8Range(last, length, value)
                    }
                    writer.writeByte(34)
                    // writer.size is read after this byte is taken, so the stored sequence covers
                    // every byte still held at that point.
                    writer.readByte()
                    encoded[index] = writer.readByteString(writer.size)
                }
                // The input array is cloned, so later writes to the caller's array do not reach
                // the stored copy.
                MultiTask(
                    22, feature.clone(),
                    SelectOptions.of(*encoded)
                )
            } catch (ex: IOException) {
                // An IOException is rethrown as an unchecked AssertionError, so callers need not
                // handle it.
                throw AssertionError(ex)
            }
        }
    }
}
