/*
 * Routes callbacks from a tab bar, ad loaders, a floating scroll service and several prompter
 * screens to one object held in target, with kind choosing the cast and the branch inside each
 * method. The kind values each method tests differ: 7 and 8 select CueCardActivity and
 * FloatWindowActivity, 9 selects VideoPrompterActivity, 12 selects AppUseTutorActivity, and 1 is
 * read only by toString. Other values fall into the else branch, whose type changes from method to
 * method. Every method casts target without a check, so a delegate may only be called through
 * methods whose branch matches the type it was built with, or a ClassCastException is thrown. The
 * delegate keeps no state of its own; every change lands on the target's views and fields.
 */
package app.callback

import app.callback2.Refreshable
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.lanrovex.ads.call.OnLoadInterListener
import com.lanrovex.ads.utils.ads.CacheTabInterUtils
import com.lanrovex.ads.utils.ads.OnBannerListener
import com.lorreria.jzyjtcq.R
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent
import com.lorreria.jzyjtcq.service.FloatingScrollViewService
import com.lorreria.jzyjtcq.ui.activity.AppMainActivity
import com.lorreria.jzyjtcq.ui.activity.cue.CueCardActivity
import com.lorreria.jzyjtcq.ui.activity.cue.FloatWindowActivity
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest
import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity
import com.lorreria.jzyjtcq.ui.activity.set.AppUseTutorActivity
import com.lorreria.jzyjtcq.ui.activity.set.FeedbackActivity
import com.flyco.tablayout.listener.OnTabSelectListener
import util.ColorUtils
import org.greenrobot.eventbus.EventBus
import db.ScriptDaoHelper
import app.view.TextLayoutListener
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Shared callback object; [kind] selects which of the wrapped [target]s is handled.
 */
class ScrollDelegate(@JvmField val target: Any?, @JvmField val kind: Int) : Refreshable, OnLoadInterListener,
    OnBannerListener, OnTabSelectListener {
    /**
     * Requires target to be an AppMainActivity; loads an insert ad for the tab only when both
     * checks below pass.
     */
    override fun onTabSelect(position: Int) {
        LogUtils.a("onTabSelect---position->$position")
        // A tab with no entry in the cache map counts as false, so an unknown position is treated
        // as having no cached ad.
        val isTabAdBl = CacheTabInterUtils.cacheTabMap[position] ?: false
        LogUtils.a("isTabAdBl--->$isTabAdBl")
        // The flag is read from the preferences store named by the empty string and defaults to
        // false, so nothing loads until that flag has been stored as true.
        if (SPUtils.getInstance("").getBoolean("appStartBl", false)) {
            if (!isTabAdBl) {
                val defaultTabIndex = AppMainActivity.defaultTabIndex
                (target as AppMainActivity).loadInsertAd(position)
            }
        }
    }

    override fun onTabReselect(position: Int) {
    }

    /**
     * Requires target to be a FloatingScrollViewService; stops scrolling, clears the play button's
     * selected state and marks the service ready again.
     */
    override fun onRefresh() {
        (target as FloatingScrollViewService).run {
            vScrollView.setType(-1)
            vScrollView.setScrolled(false)
            vScrollPlayButton.isSelected = false
            ready = true
        }
    }

    /**
     * Only kind 1 wraps target, which must then be a String or null; a null target gives "<null>".
     * Any other kind falls back to the default object text.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> "<" + target as String? + ">"
            else -> super.toString()
        }
    }

    /**
     * Requires target to be a NewScriptActivity; after the ad loads it validates the inputs, saves
     * the script and closes the screen.
     */
    override fun onLoadAdSus() {
        (target as NewScriptActivity).run {
            // Both inputs are trimmed, so text made only of spaces counts as empty; the title is
            // checked before the content, so only one toast appears.
            val title = titleInput!!.text!!.toString().trim()
            val content = contentInput!!.text.toString().trim()
            if (TextUtils.isEmpty(title)) {
                val toast = ToastUtils.make()
                toast.setNotUseSystemToast()
                toast.show(getString(R.string.title_name_not_empty))
            } else if (TextUtils.isEmpty(content)) {
                val toast = ToastUtils.make()
                toast.setNotUseSystemToast()
                toast.show(getString(R.string.content_name_not_empty))
            } else {
                val event = ScriptWordEvent()
                // This local shadows the activity's field; a record created below is assigned only
                // to the local, and the activity's own field stays null.
                var wordData = wordData
                if (wordData != null) {
                    wordData.title = title
                    wordData.content = content
                    // Timestamps are whole seconds since the epoch; integer division drops the
                    // milliseconds, so 12_345 ms becomes 12. An edited record keeps its
                    // createTime.
                    wordData.updateTime =
                        System.currentTimeMillis() / 1000
                    ScriptDaoHelper.getInstance()
                    // A result of -1L is treated as failure; any other value counts as saved.
                    val saveLon = ScriptDaoHelper.saveWordInfo(
                        wordData
                    )
                    LogUtils.a("saveLon--->$saveLon")
                    if (saveLon != -1L) {
                        val toast = ToastUtils.make()
                        toast.setNotUseSystemToast()
                        toast.show(
                            getString(R.string.save_word_success)
                        )
                        event.wordData = wordData
                    } else {
                        val toast = ToastUtils.make()
                        toast.setNotUseSystemToast()
                        toast.show(
                            getString(R.string.save_word_error)
                        )
                        // On failure it returns before the event is posted and before finish, so
                        // the screen stays open and the input is kept.
                        return
                    }
                } else {
                    wordData = ScriptWordData()
                    wordData.title = title
                    wordData.content = content
                    // A new record receives creation and update times from two separate clock
                    // reads, so the two can differ by a second.
                    wordData.createTime = System.currentTimeMillis() / 1000
                    wordData.updateTime = System.currentTimeMillis() / 1000
                    ScriptDaoHelper.getInstance()
                    val saveLon = ScriptDaoHelper.saveWordInfo(wordData)
                    LogUtils.a("saveLon--->$saveLon")
                    if (saveLon != -1L) {
                        val toast = ToastUtils.make()
                        toast.setNotUseSystemToast()
                        toast.show(getString(R.string.add_word_success))
                        event.wordData = wordData
                    } else {
                        val toast = ToastUtils.make()
                        toast.setNotUseSystemToast()
                        toast.show(
                            getString(R.string.save_word_error)
                        )
                        return
                    }
                }
                // Posted only after a successful save, carrying the saved record; the activity is
                // then finished.
                EventBus.getDefault().post(event)
                finish()
            }
        }
    }

    /**
     * Kind 9 writes the speed into VideoPrompterActivity; every other kind requires a
     * VideoPrompterActivityTest.
     */
    fun setSpeedLabel(speed: Int) {
        when (kind) {
            9 -> {
                (target as VideoPrompterActivity).shootCountText.text =
                    speed.toString()
            }
            else -> {
                (target as VideoPrompterActivityTest).countdownText.text = speed.toString()
            }
        }
    }

    /**
     * The value is added to the line height in pixels with a multiplier of 1, so 0 restores the
     * font's own spacing.
     */
    fun setLineSpacing(value: Int) {
        when (kind) {
            9 -> {
                (target as VideoPrompterActivity).lineText.setLineSpacing(value.toFloat(), 1f)
            }
            else -> {
                (target as VideoPrompterActivityTest).promptText.setLineSpacing(value.toFloat(), 1f)
            }
        }
    }

    /**
     * For kinds 7 and 8 the slider value is turned into a speed and scrolling restarts; kinds 9
     * and else leave the conversion to their activities.
     */
    fun setScrollSpeed(text: Int) {
        when (kind) {
            7 -> {
                (target as CueCardActivity).run {
                    // Values of 20 or below map linearly: 20 gives 16, 10 gives 36 and 0 gives 56,
                    // so a lower value yields a larger number.
                    if (text > 20) {
                        // Above 20 the result is rounded half-up to two decimals and floored at
                        // 1.0, so it never drops below 1.
                        elapsed = Math.max(BigDecimal(20 - ColorUtils.divide(text, 5.0)).setScale(2, RoundingMode.HALF_UP).toDouble(), 1.0)
                    } else {
                        elapsed = (16 + (20 - text) * 2).toDouble()
                    }
                    // Scrolling is switched off before the new speed is set and then switched on
                    // again, so the change takes effect from a stopped state.
                    if (scrollView.scrolled) {
                        scrollView.setScrolled(false)
                    }
                    // Math.round on a Double returns a Long, so a value of 36.5 is passed as 37.
                    scrollView.setSpeed(Math.round(elapsed))
                    scrollView.setScrolled(true)
                    playing = true
                    startImage.visibility = View.GONE
                }
            }
            // Same arithmetic as kind 7, but it hides playImage instead of startImage.
            8 -> {
                (target as FloatWindowActivity).run {
                    if (text > 20) {
                        elapsed = Math.max(BigDecimal(20 - ColorUtils.divide(text, 5.0)).setScale(2, RoundingMode.HALF_UP).toDouble(), 1.0)
                    } else {
                        elapsed = (16 + (20 - text) * 2).toDouble()
                    }
                    if (scrollView.scrolled) {
                        scrollView.setScrolled(false)
                    }
                    scrollView.setSpeed(Math.round(elapsed))
                    scrollView.setScrolled(true)
                    playing = true
                    playImage.visibility = View.GONE
                }
            }
            9 -> {
                (target as VideoPrompterActivity).run {
                    setScrollSpeed(text)
                    scrollView.setScrolled(true)
                }
            }
            else -> {
                (target as VideoPrompterActivityTest).run {
                    applyPlaySpeed(text)
                    scrollView.setScrolled(true)
                }
            }
        }
    }

    /**
     * Kind 7 requires a CueCardActivity, and every other kind a FloatWindowActivity; both return
     * to the top, reset the type to 0 and resume scrolling.
     */
    fun resetScrollState() {
        when (kind) {
            7 -> {
                (target as CueCardActivity).run {
                    scrollView.scrollToTop()
                    scrollView.setType(0)
                    scrollView.setScrolled(true)
                    playing = true
                    // The play button stays disabled while the start image is on screen and is
                    // enabled once that image is hidden.
                    if (startImage.isShown) {
                        playButton.isClickable = false
                        playButton.isEnabled = false
                    } else {
                        playButton.isClickable = true
                        playButton.isEnabled = true
                    }
                }
            }
            else -> {
                (target as FloatWindowActivity).run {
                    scrollView.scrollToTop()
                    scrollView.setType(0)
                    scrollView.setScrolled(true)
                    playing = true
                }
            }
        }
    }

    /**
     * Requires target to be a java.lang.reflect.Constructor; it is called with no arguments, and
     * failures are rethrown as unchecked errors.
     */
    fun newInstance(): Any? {
        return try {
            val declaredConstructor = target as Constructor<*>
            // If the constructor itself throws, the InvocationTargetException branch rethrows with
            // the underlying exception as the cause rather than the reflective wrapper.
            declaredConstructor.newInstance()
        } catch (e: InstantiationException) {
            val declaredConstructor = target as Constructor<*>
            throw RuntimeException(
                "Failed to invoke " + declaredConstructor + " with no args", e
            )
        } catch (e: InvocationTargetException) {
            val declaredConstructor = target as Constructor<*>
            throw RuntimeException(
                "Failed to invoke " + declaredConstructor + " with no args",
                e.targetException
            )
        } catch (e: IllegalAccessException) {
            // Inaccessible constructors surface as an AssertionError, not a RuntimeException.
            throw AssertionError(e)
        }
    }

    /**
     * The ad, which may be null, is stored on AppUseTutorActivity for kind 12 and on
     * FeedbackActivity for every other kind.
     */
    override fun onBannerAd(ttAd: TTNativeExpressAd?) {
        when (kind) {
            12 -> {
                (target as AppUseTutorActivity).mTTAd = ttAd
            }
            else -> {
                (target as FeedbackActivity).mTTAd = ttAd
            }
        }
    }

    /**
     * Kind 7 writes to CueCardActivity and every other kind to FloatWindowActivity.
     */
    fun setCounterText(speed: Int) {
        when (kind) {
            7 -> {
                (target as CueCardActivity).countText.text = speed.toString()
            }
            else -> {
                (target as FloatWindowActivity).countText.text = speed.toString()
            }
        }
    }

    /**
     * The value is a packed ARGB colour int, not a resource id.
     */
    fun setTextColor(value: Int) {
        when (kind) {
            9 -> {
                (target as VideoPrompterActivity).lineText.setTextColor(value)
            }
            else -> {
                (target as VideoPrompterActivityTest).promptText.setTextColor(value)
            }
        }
    }

    /**
     * setTextSize with a float uses scaled pixels (sp).
     */
    fun applyTextSize(textSize: Int) {
        when (kind) {
            7 -> {
                val activity = target as CueCardActivity
                activity.textView.setTextSize(textSize.toFloat())
                val observer = activity.textView.viewTreeObserver
                // Kinds 7 and 8 register a pre-draw listener after resizing, so it runs once the
                // text has been laid out at the new size; 0 and 1 tell it which activity it
                // serves.
                observer.addOnPreDrawListener(
                    TextLayoutListener(activity, 0)
                )
            }
            8 -> {
                val activity = target as FloatWindowActivity
                activity.textView.setTextSize(textSize.toFloat())
                val observer = activity.textView.viewTreeObserver
                observer.addOnPreDrawListener(
                    TextLayoutListener(activity, 1)
                )
            }
            // Kind 9 and the else branch only resize the text and add no listener.
            9 -> {
                val activity = target as VideoPrompterActivity
                activity.lineText.setTextSize(textSize.toFloat())
            }
            else -> {
                val activity = target as VideoPrompterActivityTest
                activity.promptText.setTextSize(textSize.toFloat())
            }
        }
    }

    /**
     * Flips the scroll state and resets the type to 0 on either branch.
     */
    fun toggleScroll() {
        when (kind) {
            7 -> {
                val activity = target as CueCardActivity
                // The state is read before it is flipped, so originalValue true means scrolling is
                // being paused.
                val originalValue = activity.scrollView.scrolled
                activity.scrollView.setType(0)
                activity.scrollView.setScrolled(!originalValue)
                // On pausing, the start image is shown; on resuming, it is hidden.
                if (originalValue) {
                    activity.startImage.visibility = View.VISIBLE
                } else {
                    activity.startImage.visibility = View.GONE
                }
            }
            else -> {
                val activity = target as FloatWindowActivity
                val originalValue = activity.scrollView.scrolled
                activity.scrollView.setType(0)
                activity.scrollView.setScrolled(!originalValue)
                // playImage is selected exactly when scrolling has just been paused.
                activity.playImage.isSelected = originalValue
            }
        }
    }

    /**
     * Calls scrollUp on CueCardActivity for kind 7 and on FloatWindowActivity for every other
     * kind.
     */
    fun stopScroll() {
        when (kind) {
            7 -> (target as CueCardActivity).scrollView.scrollUp()
            else -> (target as FloatWindowActivity).scrollView.scrollUp()
        }
    }

    /**
     * Calls scrollDown with the same kind split as stopScroll.
     */
    fun startScroll() {
        when (kind) {
            7 -> (target as CueCardActivity).scrollView.scrollDown()
            else -> (target as FloatWindowActivity).scrollView.scrollDown()
        }
    }
}
