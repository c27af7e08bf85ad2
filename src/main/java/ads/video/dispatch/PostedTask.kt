/*
 * Runs one posted action picked by an integer kind, casting target and argument to whatever types
 * that action needs. Kinds 0 to 9 only hand the argument to a single call on or with the target.
 * Kinds 10 to 19 each run a short inline step for WorkManager, strict mode, layout or web views.
 * Kind 20 and every unmatched kind rework a download or recent-play list after a delete. Kind 16
 * runs updateSelteVik, which merges a log batch into an activity's list under its lock and posts
 * runnables that share Ref holders with it.
 */
package ads.video.dispatch

import analytics.EventTracker
import android.view.View
import android.webkit.WebView
import androidx.work.ForegroundInfo
import androidx.work.impl.utils.futures.SettableFuture
import app.seltevik.callback.GonggamRefreshTask
import app.seltevik.callback.ScrollToBottomRunnable
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import com.selrelix.zenneto.ui.seltevik.SelteVikHelper
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import com.selrelix.zenneto.ui.member.webkit.WebAct
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment
import com.selrelix.zenneto.ui.menu.MyZennetoDownloadDetailFragment
import com.selrelix.zenneto.ui.menu.MyZennetoDownloadDetailFragment.DownloadItem
import com.google.common.util.concurrent.ListenableFuture
import com.naver.ads.internal.video.fv
import com.google.android.exoplayer2.Format
import com.naver.ads.internal.video.k30
import com.naver.ads.internal.video.nd
import com.naver.ads.internal.video.s3_2
import com.naver.ads.internal.video.s5_2
import com.naver.ads.internal.video.t50
import com.naver.ads.internal.video.u30
import com.naver.ads.internal.video.vd
import com.naver.ads.internal.video.w3_2
import com.naver.ads.internal.video.wp
import com.naver.ads.internal.video.y00
import androidx.core.content.ContextCompat
import app.constraint.tracking.ConstraintChangeListener
import kotlin.jvm.internal.Ref
import androidx.work.impl.constraints.ConstraintListener
import ads.mraid.AnimationRequest
import ads.mraid.ViewAnimationHelper
import mraid.ViewGroupHelper
import work.WorkProcessor
import work.StartStopToken
import processing.WorkerHolder
import app.menu.recentplay.MyZennetoRecentPlayFragment
import app.menu.recentplay.RecentPlayUpdateRunnable
import records.WorkRecord
import app.scheduling2.WorkStopper
import androidx.fragment.app.strictmode.Violation
import trackers.ConstraintTracker
import work.ForegroundWorker

/**
 * Runs one of several posted actions on [target] with [argument], chosen by [kind].
 */
class PostedTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /** Builds the gonggam log update task (kind 16); the flag is not used. */
    constructor(activity: SelteVikActivity, ref: Ref.BooleanRef, list: ArrayList<GonggamModel>) : this(16, activity, list)

    /**
     * Every branch casts without checking. A kind paired with a target or argument of another type
     * throws ClassCastException only when run is called, not when the task is built.
     */
    override fun run() {
        when (kind) {
            // The method called on each target type is fixed per kind, so changing it here changes
            // what every poster of that kind gets.
            0 -> (target as nd.g_2).b(argument as Format)
            1 -> (target as s5_2.a_2).b(argument as String)
            2 -> (target as t50).a(argument as android.graphics.SurfaceTexture)
            3 -> (target as u30).a(argument as wp)
            4 -> (target as vd.c_2).a(argument as android.net.Uri)
            5 -> (target as w3_2.c_2).b(argument as fv.b_2)
            6 -> (target as w3_2.d_2).b(argument as s3_2)
            7 -> (target as y00).b(argument as k30)
            // Kinds 8 and 9 call static helpers and pass the target as a parameter instead of
            // calling a method on it.
            8 -> ViewAnimationHelper.animate(target as ViewAnimationHelper, argument as AnimationRequest)
            9 -> ViewGroupHelper.ViewGroupCallback.dispatch(target as Array<View>, argument as ViewGroupHelper.ViewGroupCallback)
            10 -> {
                val queue = target as WorkProcessor
                val tracker = argument as WorkRecord
                // The listeners are walked while the processor's lock is held, and each one gets
                // the same record together with false.
                synchronized(queue.lock) {
                    queue.executionListeners.forEach { it.onExecuted(tracker, false) }
                }
            }
            11 -> {
                val worker = target as WorkerHolder
                // Cancellation flows one way only: a cancelled holder future cancels the argument
                // future with interruption allowed, and a live holder leaves it untouched.
                if (worker.future.isCancelled) {
                    (argument as ListenableFuture<*>).cancel(true)
                }
            }
            // Stops the work for the given token through the stopper's scheduler, always passing 3
            // as the second value.
            12 -> (target as WorkStopper).scheduler.stopWork(argument as StartStopToken, 3)
            13 -> {
                val violation = argument as Violation
                // The violation is logged before it is thrown, because the throw leaves run and
                // reaches whatever called it, such as a Handler's looper.
                android.util.Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${target as String}", violation)
                throw violation
            }
            14 -> {
                val imageView = target as android.widget.ImageView
                // A view whose parent is not a ConstraintLayout is left unchanged, because as?
                // yields null.
                val parent = imageView.getParent() as? androidx.constraintlayout.widget.ConstraintLayout
                if (parent != null) {
                    val set = androidx.constraintlayout.widget.ConstraintSet()
                    set.clone(parent)
                    // The H, prefix makes ConstraintLayout derive the height from the width, so an
                    // argument of 16:9 becomes H,16:9. Cloning the parent first keeps all its
                    // other constraints when applyTo writes the set back.
                    set.setDimensionRatio(imageView.id, "H," + (argument as String))
                    set.applyTo(parent)
                }
            }
            15 -> {
                val callbacks = target as List<ConstraintListener<*>>
                val tracker = argument as ConstraintTracker
                // Each listener must also implement ConstraintChangeListener, or the cast throws
                // partway through, after earlier listeners have already been told. currentState is
                // read again for every listener.
                callbacks.forEach { (it as ConstraintChangeListener).onConstraintChanged(tracker.currentState) }
            }
            16 -> updateSelteVik()
            17 -> {
                val worker = target as ForegroundWorker
                // Unless the worker's result future is already cancelled, setFuture makes the
                // argument complete with whatever getForegroundInfoAsync produces, including a
                // failure or a cancellation.
                if (!worker.resultFuture.isCancelled) {
                    (argument as SettableFuture<ForegroundInfo>).setFuture(worker.worker.getForegroundInfoAsync())
                } else {
                    (argument as SettableFuture<ForegroundInfo>).cancel(true)
                }
            }
            18 -> {
                val binding = (target as HeaderHoldWebAct).binding
                if (binding != null) {
                    val webview = binding.webview
                    if (webview != null) {
                        // The argument goes into the script verbatim, so it must already be a
                        // valid JavaScript expression, for example true or a JSON literal. A
                        // missing binding or web view drops the result silently, and the null
                        // callback ignores the value the script returns.
                        webview.evaluateJavascript("SBSBoardDownloadAllAppResult = " + (argument as String), null)
                    }
                }
            }
            19 -> {
                val act = target as WebAct
                val webView = argument as WebView
                // The UUID is appended to the very end of the url, so it fills the suuid parameter
                // only when the url ends with suuid=. For example, page?suuid= plus abc loads
                // page?suuid=abc.
                if (act.url.contains("suuid=")) {
                    webView.loadUrl(act.url + EventTracker.getInstance().getUUID())
                } else {
                    webView.loadUrl(act.url)
                }
            }
            20 -> {
                val fragment = target as MyZennetoDownloadDetailFragment
                // size is the count before removal and is 0 for a null list. A size of 0 skips
                // both the removal and the remove notification.
                val size = if (fragment.mDownloadList != null) fragment.mDownloadList!!.size else 0
                if (size > 0) {
                    if (fragment.mDownloadList != null) {
                        val list = argument as ArrayList<DownloadItem>
                        fragment.mDownloadList!!.removeAll(list)
                    }
                    if (fragment.mAdapter != null) {
                        // Every old row is reported removed, and the remaining list is reported
                        // changed and inserted from 0. For example, 5 rows with 2 deleted give
                        // removed(0,5), then changed(0,3) and inserted(0,3).
                        fragment.mAdapter!!.notifyItemRangeRemoved(0, size)
                    }
                }
                if (fragment.mDownloadList!!.isEmpty() != true) {
                    if (fragment.mAdapter != null) {
                        fragment.mAdapter!!.bindList(fragment.mDownloadList!!)
                    }
                    if (fragment.mAdapter != null) {
                        fragment.mAdapter!!.notifyItemRangeChanged(0, fragment.mDownloadList!!.size)
                    }
                    if (fragment.mAdapter != null) {
                        fragment.mAdapter!!.notifyItemRangeInserted(0, fragment.mDownloadList!!.size)
                    }
                }
                if (fragment.binding != null) {
                    val ivMenuMyZennetoDownloadDetailDelete = fragment.binding!!.ivMenuMyZennetoDownloadDetailDelete
                    if (ivMenuMyZennetoDownloadDetailDelete != null) {
                        ivMenuMyZennetoDownloadDetailDelete.setImageResource(2131231575)
                    }
                }
                // The select-all state is cleared after every delete, whether or not any rows
                // remain.
                fragment.allDeleteSelected = false
                // The screen switches to its empty layout only when no download is left, showing
                // the empty view and hiding the list and the delete controls.
                if (fragment.mDownloadList == null || fragment.mDownloadList!!.isEmpty()) {
                    if (fragment.binding != null) {
                        val rlMenuMyZennetoDownloadAllDelete = fragment.binding!!.rlMenuMyZennetoDownloadAllDelete
                        if (rlMenuMyZennetoDownloadAllDelete != null) {
                            rlMenuMyZennetoDownloadAllDelete.setBackground(ContextCompat.getDrawable(fragment.requireContext(), 2131231572))
                        }
                    }
                    if (fragment.binding != null) {
                        val ivMenuMyZennetoDownloadDetailAllDelete = fragment.binding!!.ivMenuMyZennetoDownloadDetailAllDelete
                        if (ivMenuMyZennetoDownloadDetailAllDelete != null) {
                            ivMenuMyZennetoDownloadDetailAllDelete.setImageResource(2131231580)
                        }
                    }
                    if (fragment.binding != null) {
                        val rlMenuMyZennetoDownloadAllDelete = fragment.binding!!.rlMenuMyZennetoDownloadAllDelete
                        if (rlMenuMyZennetoDownloadAllDelete != null) {
                            rlMenuMyZennetoDownloadAllDelete.setVisibility(View.GONE)
                        }
                    }
                    if (fragment.binding != null) {
                        val clMenuMyZennetoDownloadDetailEmpty = fragment.binding!!.clMenuMyZennetoDownloadDetailEmpty
                        if (clMenuMyZennetoDownloadDetailEmpty != null) {
                            clMenuMyZennetoDownloadDetailEmpty.setVisibility(View.VISIBLE)
                        }
                    }
                    if (fragment.binding != null) {
                        val clMenuMyZennetoDownloadDetailDelete = fragment.binding!!.clMenuMyZennetoDownloadDetailDelete
                        if (clMenuMyZennetoDownloadDetailDelete != null) {
                            clMenuMyZennetoDownloadDetailDelete.setVisibility(View.GONE)
                        }
                    }
                    if (fragment.binding != null) {
                        val rvMenuMyZennetoDownloadDetailList = fragment.binding!!.rvMenuMyZennetoDownloadDetailList
                        if (rvMenuMyZennetoDownloadDetailList != null) {
                            rvMenuMyZennetoDownloadDetailList.setVisibility(View.GONE)
                        }
                    }
                }
                if (fragment.binding != null) {
                    val clMenuMyZennetoDownloadDetailDeleteDone = fragment.binding!!.clMenuMyZennetoDownloadDetailDeleteDone
                    if (clMenuMyZennetoDownloadDetailDeleteDone != null) {
                        // Alpha is reset to 1 before the fade starts, so a banner left faded by an
                        // earlier delete shows again.
                        clMenuMyZennetoDownloadDetailDeleteDone.setAlpha(1.0f)
                        clMenuMyZennetoDownloadDetailDeleteDone.setVisibility(View.VISIBLE)
                    }
                }
                if (fragment.binding != null) {
                    val clMenuMyZennetoDownloadDetailDeleteDone = fragment.binding!!.clMenuMyZennetoDownloadDetailDeleteDone
                    if (clMenuMyZennetoDownloadDetailDeleteDone != null) {
                        val animate = clMenuMyZennetoDownloadDetailDeleteDone.animate()
                        if (animate != null) {
                            val alpha = animate.alpha(0.0f)
                            if (alpha != null) {
                                alpha.setDuration(1500L)
                            }
                        }
                    }
                }
                // The delay equals the fade duration, so the banner is hidden once it has fully
                // faded.
                android.os.Handler().postDelayed({
                    fragment.binding?.clMenuMyZennetoDownloadDetailDeleteDone?.visibility = View.GONE
                }, 1500L)
            }
            else -> {
                // Every kind from 21 up and every negative kind land here, with the target treated
                // as the recent-play fragment.
                val fragment = target as MyZennetoRecentPlayFragment
                if (fragment.items != null) {
                    val list = argument as ArrayList<MyZennetoRecentPlayFragment.RecentPlayItem>
                    fragment.items!!.removeAll(list)
                }
                // When items remain, the view model's live data gets the same list object, and the
                // adapter refreshes those rows in place without any remove or insert
                // notifications.
                if (fragment.items!!.isEmpty() != true) {
                    fragment.recentPlayViewModel.liveData.setValue(fragment.items!!)
                    if (fragment.adapter != null) {
                        fragment.adapter!!.notifyItemRangeChanged(0, fragment.items!!.size)
                    }
                }
                if (fragment.binding != null) {
                    val ivMenuMyZennetoRecentPlayListDelete = fragment.binding!!.ivMenuMyZennetoRecentPlayListDelete
                    if (ivMenuMyZennetoRecentPlayListDelete != null) {
                        ivMenuMyZennetoRecentPlayListDelete.setImageResource(2131231575)
                    }
                }
                fragment.hasCheckedItem = false
                // A single remaining item is handled like an empty list: the select-all controls
                // reset and the empty view appears. For example, 3 items with 2 deleted leave 1,
                // so this block runs.
                if (fragment.items == null || fragment.items!!.isEmpty() || fragment.items!!.size == 1) {
                    if (fragment.binding != null) {
                        val rlMenuMyZennetoRecentPlayAllListDelete = fragment.binding!!.rlMenuMyZennetoRecentPlayAllListDelete
                        if (rlMenuMyZennetoRecentPlayAllListDelete != null) {
                            rlMenuMyZennetoRecentPlayAllListDelete.setBackground(ContextCompat.getDrawable(fragment.requireContext(), 2131230874))
                        }
                    }
                    if (fragment.binding != null) {
                        val ivMenuMyZennetoRecentPlayListAllDelete = fragment.binding!!.ivMenuMyZennetoRecentPlayListAllDelete
                        if (ivMenuMyZennetoRecentPlayListAllDelete != null) {
                            ivMenuMyZennetoRecentPlayListAllDelete.setImageResource(2131231580)
                        }
                    }
                    // Clearing isChecked and hiding the parent's select icon takes the parent menu
                    // out of its selecting state.
                    fragment.recentPlayViewModel.isChecked.setValue(false)
                    // The parent must be a MenuMyZennetoFragment, or this cast throws. It is read
                    // again below instead of being reused.
                    val parentFragment = fragment.getParentFragment() as MenuMyZennetoFragment
                    if (parentFragment.binding != null) {
                        val ivMenuMyZennetoRecentPlaySelect = parentFragment.binding!!.ivMenuMyZennetoRecentPlaySelect
                        if (ivMenuMyZennetoRecentPlaySelect != null) {
                            ivMenuMyZennetoRecentPlaySelect.setImageResource(2131231084)
                        }
                    }
                    val parentFragment2 = fragment.getParentFragment() as MenuMyZennetoFragment
                    if (parentFragment2.binding != null) {
                        val ivMenuMyZennetoRecentPlaySelect = parentFragment2.binding!!.ivMenuMyZennetoRecentPlaySelect
                        if (ivMenuMyZennetoRecentPlaySelect != null) {
                            ivMenuMyZennetoRecentPlaySelect.setVisibility(View.GONE)
                        }
                    }
                    fragment.changeDeleteUI(View.GONE)
                    if (fragment.binding != null) {
                        val clMenuMyZennetoRecentPlayListEmpty = fragment.binding!!.clMenuMyZennetoRecentPlayListEmpty
                        if (clMenuMyZennetoRecentPlayListEmpty != null) {
                            clMenuMyZennetoRecentPlayListEmpty.setVisibility(View.VISIBLE)
                        }
                    }
                }
                if (fragment.binding != null) {
                    val clMenuMyZennetoRecentPlayDeleteDone = fragment.binding!!.clMenuMyZennetoRecentPlayDeleteDone
                    if (clMenuMyZennetoRecentPlayDeleteDone != null) {
                        clMenuMyZennetoRecentPlayDeleteDone.setAlpha(1.0f)
                        clMenuMyZennetoRecentPlayDeleteDone.setVisibility(View.VISIBLE)
                    }
                }
                if (fragment.binding != null) {
                    val clMenuMyZennetoRecentPlayDeleteDone = fragment.binding!!.clMenuMyZennetoRecentPlayDeleteDone
                    if (clMenuMyZennetoRecentPlayDeleteDone != null) {
                        val animate = clMenuMyZennetoRecentPlayDeleteDone.animate()
                        if (animate != null) {
                            val alpha = animate.alpha(0.0f)
                            if (alpha != null) {
                                alpha.setDuration(1500L)
                            }
                        }
                    }
                }
                // The follow-up runnable waits the same 1500 ms as the fade. Handler() binds to
                // the calling thread's looper, so this branch must run on a thread that has one.
                android.os.Handler().postDelayed(RecentPlayUpdateRunnable(fragment, 1), 1500L)
            }
        }
    }

    /**
     * Merges one batch of log models into the activity's logList and schedules refreshes and
     * scrolls on both log views. An empty batch does nothing. The Ref holders let the posted
     * ScrollToBottomRunnable instances see values that were set here after they were created.
     */
    private fun updateSelteVik() {
        val activity = this.target as SelteVikActivity
        val list = this.argument as ArrayList<GonggamModel>
        val okhttpDefaultValue = SelteVikActivity.DEFAULT_VALUE
        // i ends up as the count this batch contributes, and both scroll runnables share it.
        val i = Ref.IntRef()
        // Every read and write of logList in this method happens under the activity's lock, so two
        // batches passing through here never interleave.
        synchronized(activity.lock) {
            if (list.size > 0) {
                val dataSizeCount = Ref.BooleanRef()
                val secondLogState = Ref.BooleanRef()
                // Each view's at-bottom state is captured before the list changes, and a missing
                // view counts as being at the bottom.
                val isMainScrollPosition = activity.selteVikView?.isLastItemVisible ?: true
                val isSecondScrollPosition = activity.secondaryLogView?.isLastItemVisible() ?: true
                // Start over once the log grows too long
                if (activity.logList.size >= 150) {
                    // Removing the list from itself empties it, so the size check below reloads
                    // with only the new batch. For example, 150 stored entries and 10 new ones
                    // leave 10, with i set to 10.
                    activity.logList.removeAll(activity.logList)
                    activity.selteVikView?.adapter?.notifyDataSetChanged()
                    activity.secondaryLogView?.adapter?.notifyDataSetChanged()
                }
                if (activity.logList.size == 0) {
                    activity.logList.addAll(list)
                    activity.selteVikView?.post(GonggamRefreshTask(activity, 3))
                    activity.secondaryLogView?.post(GonggamRefreshTask(activity, 4))
                    i.element = list.size
                    activity.logList[activity.logList.size - 1].no!!
                    // Only a fresh load sets this flag. secondLogState is never set here, so the
                    // secondary view's runnable always receives false.
                    dataSizeCount.element = true
                } else {
                    // When entries already exist, i takes whatever syncSelteVik returns for both
                    // adapters, the current list and the batch, rather than the batch size.
                    i.element = SelteVikHelper.syncSelteVik(activity.selteVikView?.adapter, activity.secondaryLogView?.adapter, activity.logList, list)
                }
                // These runnables are queued on each view after any refresh task posted above, so
                // on a fresh load they run after the refresh.
                activity.selteVikView?.post(ScrollToBottomRunnable(isMainScrollPosition, dataSizeCount, activity, i, 0))
                activity.secondaryLogView?.post(ScrollToBottomRunnable(isSecondScrollPosition, secondLogState, activity, i, 1))
            }
        }
    }
}
