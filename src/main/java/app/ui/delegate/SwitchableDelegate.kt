package app.ui.delegate

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import app.callback.MultiTask
import app.callback2.Refreshable
import app.listener.ItemListener
import app.ui.dialog.DialogHelper
import app.util.ListUtils
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.hjq.permissions.XXPermissions
import com.lanrovex.ads.call.AlertDialogBtnClickListener
import com.lanrovex.ads.call.OnLoadInterListener
import com.lanrovex.ads.utils.ads.OnBannerListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.lorreria.jzyjtcq.bean.dao.FolderData
import com.lorreria.jzyjtcq.service.FloatingScrollViewService
import com.lorreria.jzyjtcq.ui.activity.cue.CueCardActivity
import com.lorreria.jzyjtcq.ui.activity.cue.FloatWindowActivity
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest
import com.lorreria.jzyjtcq.ui.activity.set.AppWebActivity
import com.lorreria.jzyjtcq.ui.activity.start.AppStartActivity
import com.lorreria.jzyjtcq.ui.activity.start.PrivacyPolicyDialogAct
import com.lorreria.jzyjtcq.ui.dialog.TransferFileDialogFrm
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import javax.net.ssl.SSLSocket
import kotlin.coroutines.coroutineContext

class SwitchableDelegate(@JvmField var delegate: Any?, @JvmField val type: Int) :
    ItemListener, M.r_2<Any>, U0.i_2<Any?>,
    Refreshable, OnLoadInterListener, j1.j_2, OnBannerListener,
    AlertDialogBtnClickListener {

    // Picks the payload from the type when only a type is given
    constructor(type: Int) : this((when (type) {
        // Types 4 and 5 carry an empty set and type 10 the package prefix read by a(); every other
        // type starts with a null payload.
        4 -> HashSet<Any>()
        5 -> LinkedHashSet<Any>()
        10 -> "com.google.android.gms.org.conscrypt"
        else -> null
    }), type)

    override fun a(sslSocket: SSLSocket): Boolean {
        val name = sslSocket.javaClass.getName()
        // Matching needs the trailing dot, so only classes inside that package or its subpackages
        // count, compared case-sensitively.
        return name.startsWith("${delegate as String?}.", false)
    }

    override fun onRefresh() {
        val service = delegate as FloatingScrollViewService
        service.hScrollPlayButton.isSelected = false
        service.ready = true
    }

    // Walks up the socket's class hierarchy to the OpenSSLSocketImpl class
    override fun g(sslSocket: SSLSocket): j1.l_2 {
        var javaClass: Class<*>? = sslSocket.javaClass
        val closer = javaClass
        // Reaching Object without a match makes superclass null, which ends in the AssertionError.
        while (javaClass!!.simpleName != "OpenSSLSocketImpl") {
            javaClass = javaClass.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $closer")
        }

        @Suppress("UNCHECKED_CAST")
        return j1.e(javaClass as Class<in SSLSocket>)
    }

    override fun h(): Any {
        val type = delegate as Type
        if (type !is ParameterizedType) {
            throw K.p_2("Invalid EnumSet type: $type")
        }
        // Only a plain class argument is accepted; a wildcard or type variable argument is
        // rejected like a raw type.
        val type1 = type.actualTypeArguments[0]
        if (type1 !is  Class<*>) {
            throw K.p_2("Invalid EnumSet type: $type")
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(type1 as Class<Nothing>)
    }

    fun createSpinnerAnimator(offset: Int): ValueAnimator {
        val layout = delegate as SmartRefreshLayout
        return layout.g(offset, 0, layout.z, layout.f)
    }

    fun moveSpinner(newSpinner: Int, isDragging: Boolean) {
        val layout = delegate as SmartRefreshLayout
        // An unchanged spinner is skipped, unless the header or footer component's g() returns
        // true.
        if (layout.b_3 == newSpinner && !((layout.u0 != null && (layout.u0 as SimpleComponent).g()) || (layout.v0 != null && (layout.v0 as SimpleComponent).g()))) {
            return
        }
        // The previous value is kept so the steps below can tell when the spinner crosses zero and
        // reset the other side.
        val oldSpinner = layout.b_3
        layout.b_3 = newSpinner
        if (isDragging && (layout.B0.d || layout.B0.e)) {
            // Values below 10 count as multiples of the header height, larger ones as pixels; r0 =
            // 1.5 with j0 = 100 gives 150, while r0 = 200 stays 200.
            if (newSpinner > (if (layout.r0 < 10) layout.r0 * layout.j0 else layout.r0)) {
                if (layout.A0 != a0.b.o) {
                    layout.z0.setState(a0.b.m)
                }
            } else if (-newSpinner > (if (layout.s0 < 10) layout.s0 * layout.l0 else layout.s0) && !layout.a0_3) {
                layout.z0.setState(a0.b.n)
            } else if (newSpinner < 0 && !layout.a0_3) {
                layout.z0.setState(a0.b.j)
            } else if (newSpinner > 0) {
                layout.z0.setState(a0.b.i)
            }
        }
        val offsetHelper = layout.w0
        if (offsetHelper != null) {
            var translationY = 0
            var move = false
            // At exactly zero both this block and the next run, and either one may set move.
            if (newSpinner >= 0) {
                if (layout.l(layout.F, layout.u0)) {
                    move = true
                    translationY = newSpinner
                } else if (oldSpinner < 0) {
                    // Coming back from a footer pull, content is moved with translationY 0 so it
                    // returns to rest.
                    move = true
                }
            }
            if (newSpinner <= 0) {
                if (layout.l(layout.G, layout.v0)) {
                    move = true
                    translationY = newSpinner
                } else if (oldSpinner > 0) {
                    move = true
                }
            }
            if (move) {
                offsetHelper.d(translationY, layout.s, layout.t)
                if (layout.a0_3 && layout.b0 && layout.H) {
                    if (layout.v0 is Z.b) {
                        val footerStyle = layout.v0.spinnerStyle
                        if (footerStyle == a0.c_2.d && layout.k(layout.C)) {
                            // The footer is never translated upward past its resting place.
                            layout.v0.view.translationY = Math.max(0, translationY).toFloat()
                        }
                    }
                }
                // && binds tighter than ||, so a nonzero D0 makes this true even when D is false
                // or there is no header.
                val floorRefresh = layout.D && layout.u0 != null && layout.u0
                    .spinnerStyle == a0.c_2.e || layout.D0 != 0
                // && binds tighter than ||, so a nonzero E0 makes this true whatever E and the
                // footer style are.
                val footerNoTranslation = layout.E && (layout.v0 != null && layout.v0
                    .spinnerStyle == a0.c_2.e) || layout.E0 != 0
                if (floorRefresh && (translationY >= 0 || oldSpinner > 0) || footerNoTranslation && (translationY <= 0 || oldSpinner < 0)) {
                    layout.invalidate()
                }
            }
        }
        if (newSpinner >= 0 || oldSpinner > 0) {
            if (layout.u0 != null) {
                val headerHeight = layout.j0
                val height = newSpinner.coerceAtLeast(0)
                // Same rule as r0: below 10 is a multiple of headerHeight, otherwise pixels.
                val maxDragHeight = (if (layout.p0 < 10) layout.p0 * headerHeight else layout.p0).toInt()
                val headerHeightStatus = (if (layout.r0 < 10) layout.r0 * headerHeight else layout.r0).toFloat()
                // Example: a spinner of 150 over a status height of 100 gives 1.5; the clamped
                // height keeps it non-negative.
                val percent = height * 1f / headerHeightStatus
                if (layout.k(layout.B) || layout.A0 == a0.b.v && !isDragging) {
                    if (oldSpinner != layout.b_3) {
                        val headerStyle = layout.u0.spinnerStyle
                        if (headerStyle == a0.c_2.d) {
                            layout.u0.view.translationY = layout.b_3.toFloat()
                            if (layout.D0 != 0 && layout.x0 != null && !layout.l(layout.F, layout.u0)) {
                                layout.invalidate()
                            }
                        } else if (headerStyle.c) {
                            val contentView = layout.u0.view
                            val lp = contentView.layoutParams as? ViewGroup.MarginLayoutParams
                                ?: SmartRefreshLayout.N0
                            // The header is remeasured to the spinner height minus its vertical
                            // margins, floored at 0; 80 with 10 + 10 margins gives 60.
                            contentView.measure(View.MeasureSpec.makeMeasureSpec(contentView.measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                                (layout.b_3 - lp.bottomMargin - lp.topMargin).coerceAtLeast(0),
                                View.MeasureSpec.EXACTLY))
                            val left = lp.leftMargin
                            val top = layout.n0 + lp.topMargin
                            contentView.layout(left, top, left + contentView.measuredWidth, top + contentView
                                    .measuredHeight)
                        }
                        (layout.u0 as SimpleComponent).i(isDragging, height, headerHeight, maxDragHeight, percent)
                    }
                    if (isDragging && (layout.u0 as SimpleComponent).g()) {
                        val screenWidth = layout.j.toInt()
                        // A zero width is replaced by 1 so the scale division cannot divide by
                        // zero.
                        val realWidth = if (layout.getWidth() == 0) 1 else layout.getWidth()
                        val scale = layout.j / realWidth
                        (layout.u0 as SimpleComponent).h(scale, screenWidth, layout.getWidth())
                    }
                }
            }
        }
        if (newSpinner <= 0 || oldSpinner < 0) {
            if (layout.v0 != null) {
                val footerHeight = layout.l0
                // The unary minus applies after coerceAtMost, so a spinner of -120 gives 120 and a
                // positive spinner gives 0.
                val height = -newSpinner.coerceAtMost(0)
                val maxDragHeight = (if (layout.q0 < 10) layout.q0 * footerHeight else layout.q0).toInt()
                val footerHeightStatus = (if (layout.s0 < 10) layout.s0 * footerHeight else layout.s0).toFloat()
                val percent = height * 1f / footerHeightStatus
                if (layout.k(layout.C) || layout.A0 == a0.b.w && !isDragging) {
                    if (oldSpinner != layout.b_3) {
                        val footerStyle = layout.v0.spinnerStyle
                        if (footerStyle == a0.c_2.d) {
                            layout.v0.view.translationY = layout.b_3.toFloat()
                            if (layout.E0 != 0 && layout.x0 != null && !layout.l(layout.G, layout.v0)) {
                                layout.invalidate()
                            }
                        } else if (footerStyle.c) {
                            val contentView = layout.v0.view
                            val mlp = contentView.layoutParams as? ViewGroup.MarginLayoutParams
                                ?: SmartRefreshLayout.N0
                            contentView.measure(View.MeasureSpec.makeMeasureSpec(contentView.measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                                (-layout.b_3 - mlp.bottomMargin - mlp.topMargin).coerceAtLeast(0),
                                View.MeasureSpec.EXACTLY))
                            val left = mlp.leftMargin
                            // The footer is laid out upward from this bottom edge, so its height
                            // comes off the top.
                            val top = mlp.topMargin + layout.measuredHeight - layout.o0
                            contentView.layout(left, top - contentView.measuredHeight, left + contentView
                                    .measuredWidth, top)
                        }
                        (layout.v0 as SimpleComponent).i(isDragging, height, footerHeight, maxDragHeight, percent)
                    }
                    if (isDragging && (layout.v0 as SimpleComponent).g()) {
                        val screenWidth = layout.j.toInt()
                        val realWidth = if (layout.getWidth() == 0) 1 else layout.getWidth()
                        val scale = layout.j / realWidth
                        (layout.v0 as SimpleComponent).h(scale, screenWidth, layout.getWidth())
                    }
                }
            }
        }
    }

    override fun work(id: Int) {
        val dialogFrm = delegate as TransferFileDialogFrm
        val adapterItems = ListUtils.copyList(dialogFrm.adapter.data, false, false)
        // id must be a valid index into the adapter data, or this throws.
        val folder = dialogFrm.adapter.data[id] as FolderData
        // Selection toggles on each call, so two taps restore the original state.
        folder.selected = !folder.selected
        adapterItems[id] = folder
        // The adapter receives a fresh list with the tapped row replaced, not the list it already
        // holds.
        dialogFrm.adapter.updateData(adapterItems)
    }

    override fun clickNegative() {
        val startActivity = delegate as AppStartActivity
        val intent = Intent(startActivity, PrivacyPolicyDialogAct::class.java)
        // The privacy screen's result comes back under privacyRequestCode.
        startActivity.startActivityForResult(intent, startActivity.privacyRequestCode)
    }

    override fun clickPositive() {
        (delegate as AppStartActivity).finish()
    }

    // Type 7 targets CueCardActivity, every other type FloatWindowActivity
    fun setBackgroundViewColor(color: Int) {
        // A payload of the wrong activity class for the type throws ClassCastException.
        when (type) {
            7 -> (delegate as CueCardActivity).backgroundView.setBackgroundColor(color)
            else -> (delegate as FloatWindowActivity).backgroundView.setBackgroundColor(color)
        }
    }

    fun setColorViewColor(color: Int) {
        when (type) {
            7 -> (delegate as CueCardActivity).colorView.setBackgroundColor(color)
            else -> (delegate as FloatWindowActivity).colorView.setBackgroundColor(color)
        }
    }

    fun setTextViewColor(color: Int) {
        when (type) {
            7 -> (delegate as CueCardActivity).textView.setTextColor(color)
            else -> (delegate as FloatWindowActivity).textView.setTextColor(color)
        }
    }

    // Runs the stored block against a safe collector and always releases it afterwards
    override suspend fun collect(collector: U0.j_2<Any?>) {
        val scope = V0.u_2(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            val block = delegate as suspend U0.j_2<Any?>.() -> Unit
            // The block emits through the wrapping scope rather than straight to the given
            // collector.
            block.invoke(scope)
        } finally {
            scope.releaseIntercepted()
        }
    }

    fun requestDrawBackground(component: Z.a_2, type2: Int) {
        val layout = delegate as SmartRefreshLayout
        // The Paint is created only once some component asks for a nonzero background and is kept
        // after later resets to 0.
        if (layout.x0 == null && type2 != 0) {
            layout.x0 = Paint()
        }
        // A component that is neither the header nor the footer is ignored.
        if (component == layout.u0) {
            layout.D0 = type2
        } else if (component == layout.v0) {
            layout.E0 = type2
        }
    }

    fun setState(newState: a0.b) {
        val layout = delegate as SmartRefreshLayout
        // The branch is chosen by the ordinal of a0.b, so reordering that enum's constants
        // silently changes which case each state takes.
        when (newState.ordinal) {
            0 -> {
                val current = layout.A0
                // Reset happens only with the spinner at rest; otherwise the spinner is animated
                // back to 0 first.
                if (current != a0.b.h && layout.b_3 == 0) {
                    layout.n(a0.b.h)
                } else if (layout.b_3 != 0) {
                    createSpinnerAnimator(0)
                }
            }

            // When the layout will not take the change as its main state, it is recorded as the
            // vice state instead.
            1 -> if (!layout.A0.e && layout.k(layout.B)) {
                layout.n(a0.b.i)
            } else {
                layout.setViceState(a0.b.i)
            }

            2 -> {
                val state2 = layout.A0
                if (layout.k(layout.C) && !state2.e && !state2.f && !(layout.a0_3 && layout.H && layout.b0)) {
                    layout.n(a0.b.j)
                } else {
                    layout.setViceState(a0.b.j)
                }
            }

            6 -> {
                val state3 = layout.A0
                if (layout.k(layout.C) && !state3.e && !state3.f && !(layout.a0_3 && layout.H && layout.b0)) {
                    layout.n(a0.b.n)
                } else {
                    layout.setViceState(a0.b.n)
                }
            }

            4 -> if (layout.k(layout.C) && !layout.A0.e && !(layout.a0_3 && layout.H && layout.b0)) {
                // This state is set and then followed straight away by a request for a0.b.h.
                layout.n(a0.b.l)
                setState(a0.b.h)
            } else {
                layout.setViceState(a0.b.l)
            }

            3 -> if (!layout.A0.e && layout.k(layout.B)) {
                // As with the footer case, the state is set and immediately followed by a request
                // for a0.b.h.
                layout.n(a0.b.k)
                setState(a0.b.h)
            } else {
                layout.setViceState(a0.b.k)
            }

            5 -> if (!layout.A0.e && layout.k(layout.B)) {
                layout.n(a0.b.m)
            } else {
                layout.setViceState(a0.b.m)
            }

            7 -> if (!layout.A0.e && layout.k(layout.B)) {
                layout.n(a0.b.o)
            } else {
                layout.setViceState(a0.b.o)
            }

            11 -> layout.setStateRefreshing(true)
            12 -> layout.setStateLoading(true)
            10 -> if (!layout.A0.e && layout.k(layout.C)) {
                layout.n(a0.b.r)
            } else {
                layout.setViceState(a0.b.r)
            }

            9 -> if (!layout.A0.e && layout.k(layout.B)) {
                layout.n(a0.b.q)
            } else {
                layout.setViceState(a0.b.q)
            }

            else -> layout.n(newState)
        }
    }

    override fun onBannerAd(ad: TTNativeExpressAd?) {
        (delegate as AppWebActivity).expressAd = ad
    }

    // Asks for the camera permission while a dialog is shown
    override fun onLoadAdSus() {
        val activity = delegate as VideoPrompterActivityTest
        val showCameraPermissionDialog = DialogHelper.showCameraPermissionDialog(activity)
        val dialogClickListener = MultiTask(6, this, false, showCameraPermissionDialog)
        val params = arrayOf("android.permission.CAMERA")
        // The permission result goes to a task that wraps the dialog listener, so the dialog can
        // react to the answer.
        XXPermissions.with(activity as Context).permission(*params).request(MultiTask(23, dialogClickListener, activity))
    }

    companion object {
        /**
         * Volatile makes a new instance visible to other threads without locking.
         */
        @Volatile
        @JvmField
        var instance: SwitchableDelegate? = null
    }
}
