/*
 * Supplies one class that stands in for seven callback interfaces, choosing its behaviour through
 * the flowSwitch value fixed at construction. Four callbacks branch on that value: bundle
 * creation, value mapping, window-inset handling and failure handling. Tab labelling, character
 * testing and task chaining ignore it. Several inset branches write bar heights into the shared
 * BroadcastStateStore singleton, so the last such inset pass to run decides what the store holds.
 */
package ads.video.dispatch

import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout
import com.selrelix.zenneto.ui.home.SelteVikFragment
import com.selrelix.zenneto.ui.member.LoginAct
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import com.selrelix.zenneto.ui.member.webkit.WebAct
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.ads.internal.video.AdBundle
import com.naver.ads.internal.video.PlaybackBundle
import com.naver.ads.internal.video.VideoBundle
import functions.Mapper
import html.CharPredicate
import logging.Logger
import reporting.CrashReporter
import androidx.work.impl.model.WorkSpec

/**
 * Branch values used: 0 in create, 6 in apply, 2, 4, 9 and 11 in onApplyWindowInsets, and 7 and 8
 * in onFailure; any other value takes each method's fallback branch.
 */
class AdLayoutBinding(
    @JvmField val flowSwitch: Int,
) : VideoBundle.Factory, OnApplyWindowInsetsListener, Continuation<Any?, Any?>, Mapper<Any?, Any?>, CharPredicate, OnFailureListener, TabLayoutMediator.TabConfigurationStrategy {


    /**
     * Only flowSwitch 0 yields a PlaybackBundle; every other value yields an AdBundle over the
     * same Bundle.
     */
    override fun create(bundle: Bundle): VideoBundle {
        return when (flowSwitch) {

            0 -> PlaybackBundle(bundle)
            else -> AdBundle(bundle)
        }
    }



    /**
     * With flowSwitch 6 each work entry is converted to its WorkInfo in order, and a null list
     * gives null. Any other value reads the input as a nullable Long, so null maps to 0 and 42
     * stays 42. Input of another type throws ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        when (flowSwitch) {

            6 -> {

                val list = input as List<WorkSpec.WorkInfoEntry>?

                return list?.map { it.toWorkInfo() }
            }
            else -> {

                val value = input as Long?

                return value ?: 0L
            }
        }
    }
    /**
     * Every branch returns the insets it was given rather than consuming them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (flowSwitch) {

            // Only the bottom padding changes and it follows the keyboard height, e.g. 800 while
            // the keyboard is up and 0 once it hides; the other sides keep their current padding.
            2 -> {
                val companion = SelteVikLayout.Companion

                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, imeInsets.bottom)

                return insets
            }

            // Same handling as case 2: bottom padding tracks the keyboard height alone.
            4 -> {
                val companion = SelteVikFragment.Companion

                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, imeInsets.bottom)

                return insets
            }

            9 -> {
                val loginFlag = LoginAct.defaultFlag

                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

                val statusBarHeight = systemBarInsets.top

                val navigationBarHeight = systemBarInsets.bottom

                BroadcastStateStore.Companion.getInstance().statusBarHeight = statusBarHeight

                BroadcastStateStore.Companion.getInstance().navigationBarHeight = navigationBarHeight

                // While the keyboard is shown its own insets take the bottom, so no bar padding is added.
                val bottomPadding = if (imeInsets.bottom > 0) 0 else systemBarInsets.bottom

                // Example: bars with top 60 and bottom 48 and the keyboard hidden give padding
                // (left, 60, right, 48); with the keyboard up the bottom becomes 0.
                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, bottomPadding)

                return insets
            }

            // Unlike case 9 and the fallback, the keyboard inset is never read, so the bottom
            // padding stays at the navigation bar height even while the keyboard is shown.
            11 -> {
                val companion = HeaderHoldWebAct.Companion

                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                val statusBarHeight = systemBarInsets.top

                val navigationBarHeight = systemBarInsets.bottom

                BroadcastStateStore.Companion.getInstance().statusBarHeight = statusBarHeight

                BroadcastStateStore.Companion.getInstance().navigationBarHeight = navigationBarHeight

                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)

                return insets
            }

            else -> {
                // The fallback repeats case 9: it records both bar heights in the shared store and
                // drops the bottom padding to 0 while the keyboard has any height.
                val webFlag = WebAct.defaultTernary

                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

                val statusBarHeight = systemBarInsets.top

                val navigationBarHeight = systemBarInsets.bottom

                BroadcastStateStore.Companion.getInstance().statusBarHeight = statusBarHeight

                BroadcastStateStore.Companion.getInstance().navigationBarHeight = navigationBarHeight

                val bottomPadding = if (imeInsets.bottom > 0) 0 else systemBarInsets.bottom

                v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, bottomPadding)

                return insets
            }

        }
    }

    /**
     * Only positions 0 to 3 get a label; a tab at any other position keeps whatever text it had.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val companion = MenuMyZennetoFragment.Companion

        when(position) {
            0 -> tab.text = "최근 재생"
            1 -> tab.text = "다운로드"
            2 -> tab.text = "내 구독"
            3 -> tab.text = "좋아요"
        }

    }

    /**
     * Cases 7 and 8 only log the message at debug level, with case 8 also passing the exception
     * itself; every other value hands the exception to CrashReporter.
     */
    override fun onFailure(e: Exception) {
        when (flowSwitch) {

            7 -> {
                val loginFlag = LoginAct.defaultFlag

                Logger.debug("checkPending:onFailure e:${e.localizedMessage}")
                return
            }

            8 -> {
                val loginFlag = LoginAct.defaultFlag

                Logger.debug("activitySignIn:onFailure e:${e.localizedMessage}", e)
                return
            }
            else -> {
                CrashReporter.forFailure(e)
                return
            }

        }
    }

    override fun test(c: Char): Boolean {
        // False for whitespace, '/' and '>'.
        return c != '\t' && c != '\n' && c != '\u000C' && c != '\r' && c != ' ' && c != '/' && c != '>'
    }

    /**
     * A failed task becomes a new failed task with the same exception, which the non-null
     * assertion requires to be set. A successful result must be a list of strings, and the chained
     * task holds its first element, so ["a", "b"] gives "a" and an empty list gives null.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (!task.isSuccessful) {
            Tasks.forException<String?>(task.exception!!)
        } else {
            val list = task.result as List<String>

            if (list.isEmpty()) {
                Tasks.forResult(null)
            } else {
                Tasks.forResult(list[0])
            }
        }
    }
}
