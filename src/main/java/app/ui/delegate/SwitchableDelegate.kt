/*
 * Routes callbacks from several unrelated interfaces to one held object. Each override casts
 * `delegate` to the one class it expects and then acts on that class's fields. The caller must
 * therefore pair a delegate with only the callbacks meant for it. `type` switches the colour
 * setters between two activities and picks a default payload when only a type is given. A single
 * shared instance can be kept in the companion.
 */
package app.ui.delegate

import android.content.Context
import android.content.Intent
import app.callback.MultiTask
import app.callback2.Refreshable
import app.listener.ItemListener
import app.ui.dialog.DialogHelper
import utils.ListUtils
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.hjq.permissions.XXPermissions
import com.lanrovex.ads.call.AlertDialogBtnClickListener
import com.lanrovex.ads.call.OnLoadInterListener
import com.lanrovex.ads.utils.ads.OnBannerListener
import com.lorreria.jzyjtcq.bean.dao.FolderData
import com.lorreria.jzyjtcq.service.FloatingScrollViewService
import com.lorreria.jzyjtcq.ui.activity.cue.CueCardActivity
import com.lorreria.jzyjtcq.ui.activity.cue.FloatWindowActivity
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest
import com.lorreria.jzyjtcq.ui.activity.set.AppWebActivity
import com.lorreria.jzyjtcq.ui.activity.start.AppStartActivity
import com.lorreria.jzyjtcq.ui.activity.start.PrivacyPolicyDialogAct
import com.lorreria.jzyjtcq.ui.dialog.TransferFileDialogFrm
import javax.net.ssl.SSLSocket

/**
 * Casts are unchecked, so calling a method whose expected class differs from the held delegate
 * throws ClassCastException.
 */
class SwitchableDelegate(@JvmField var delegate: Any?, @JvmField val type: Int) :
    ItemListener,
    Refreshable, OnLoadInterListener, OnBannerListener,
    AlertDialogBtnClickListener {

    // BaseActivity's stack of weak activity references (type 0, the shared instance)
    @JvmField
    var activityStack: Any? = null

    // Picks the payload from the type when only a type is given
    constructor(type: Int) : this((when (type) {
        // Types 4 and 5 both start with an empty set; only the type 5 set keeps insertion order.
        4 -> HashSet<Any>()
        5 -> LinkedHashSet<Any>()
        // Type 10 holds a package-name prefix read by `a`.
        10 -> "com.google.android.gms.org.conscrypt"
        else -> null
    }), type)

    /**
     * Matches on the runtime class name plus a dot, so "com.google.android.gms.org.conscrypt.Impl"
     * matches while "com.google.android.gms.org.conscryptx.Impl" does not; a null delegate yields
     * the prefix "null.".
     */
    fun a(sslSocket: SSLSocket): Boolean {
        val name = sslSocket.javaClass.getName()
        return name.startsWith("${delegate as String?}.", false)
    }

    /**
     * Clears the play button's selected state and flags the service as ready.
     */
    override fun onRefresh() {
        val service = delegate as FloatingScrollViewService
        service.hScrollPlayButton.isSelected = false
        service.ready = true
    }

    override fun work(id: Int) {
        val dialogFrm = delegate as TransferFileDialogFrm
        val adapterItems = ListUtils.setAllSelected(dialogFrm.adapter.data, false, false)
        // `id` is used as a list index, so a value outside the adapter's data throws.
        val folder = dialogFrm.adapter.data[id] as FolderData
        // Every row was just deselected, so the tapped row ends up the only selected one.
        folder.selected = !folder.selected
        // The toggled folder is written back into the list returned by setAllSelected before that
        // list replaces the adapter's data.
        adapterItems[id] = folder
        dialogFrm.adapter.setList(adapterItems)
    }

    override fun clickNegative() {
        val startActivity = delegate as AppStartActivity
        // The result comes back to AppStartActivity under its own privacy request code.
        val intent = Intent(startActivity, PrivacyPolicyDialogAct::class.java)
        startActivity.startActivityForResult(intent, startActivity.privacyRequestCode)
    }

    override fun clickPositive() {
        (delegate as AppStartActivity).finish()
    }

    // Type 7 targets CueCardActivity, every other type FloatWindowActivity
    fun setBackgroundViewColor(color: Int) {
        when (type) {
            7 -> (delegate as CueCardActivity).contentLayout.setBackgroundColor(color)
            else -> (delegate as FloatWindowActivity).contentLayout.setBackgroundColor(color)
        }
    }

    /**
     * Same type 7 dispatch as the background setter, applied to the line view.
     */
    fun setColorViewColor(color: Int) {
        when (type) {
            7 -> (delegate as CueCardActivity).lineView.setBackgroundColor(color)
            else -> (delegate as FloatWindowActivity).lineView.setBackgroundColor(color)
        }
    }

    fun setTextViewColor(color: Int) {
        when (type) {
            7 -> (delegate as CueCardActivity).textView.setTextColor(color)
            else -> (delegate as FloatWindowActivity).textView.setTextColor(color)
        }
    }

    /**
     * Stores the ad as given, including null.
     */
    override fun onBannerAd(ad: TTNativeExpressAd?) {
        (delegate as AppWebActivity).mTTAd = ad
    }

    // Asks for the camera permission while a dialog is shown
    override fun onLoadAdSus() {
        val activity = delegate as VideoPrompterActivityTest
        val showCameraPermissionDialog = DialogHelper.showCameraPermissionDialog(activity)
        val dialogClickListener = MultiTask(6, this, false, showCameraPermissionDialog)
        val params = arrayOf("android.permission.CAMERA")
        // The permission result goes to a MultiTask that wraps the dialog listener and the
        // activity.
        XXPermissions.with(activity as Context).permission(*params).request(MultiTask(23, dialogClickListener, activity))
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to readers on others; nothing here
         * assigns it.
         */
        @Volatile
        @JvmField
        var instance: SwitchableDelegate? = null
    }
}
