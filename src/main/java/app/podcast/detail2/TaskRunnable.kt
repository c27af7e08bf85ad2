package app.podcast.detail2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.SpecialEffectsController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Logger
import androidx.work.WorkRequest
import androidx.work.impl.utils.futures.SettableFuture
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.EnhancedIntentService
import com.google.gson.Gson
import com.igaworks.ssp.SdkInitListener
import com.igaworks.ssp.common.adapter.ADOPAdapter
import com.igaworks.ssp.common.adapter.AdForusAdapter
import com.igaworks.ssp.common.adapter.AdmobAdapter
import com.igaworks.ssp.common.adapter.GAMAdapter
import com.naver.ads.internal.video.ev
import com.naver.ads.internal.video.fv
import com.naver.ads.internal.video.gv
import com.naver.ads.internal.video.lc0
import com.naver.ads.internal.video.pf
import com.naver.ads.internal.video.s5_2
import com.naver.ads.internal.video.tp
import com.naver.ads.internal.video.tu
import com.naver.ads.internal.video.w3_2
import com.naver.ads.internal.video.yc
import com.naver.ads.ui.CtaTextView
import java.io.IOException
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref
import kr.co.raltalin.eventanalytics.model.EventModel
import analytics.EventLogger2
import app.menu.recentplay.DownloadFragment
import app.menu.recentplay.DownloadListUpdater
import app.download.DownloadTask
import app.podcast.detail.PodCastDetailListAdapter
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import dispatch.TaskDispatcher
import emoji.EmojiConfigFactory
import emoji.EmojiFontLoader
import emoji.ExecutorLoadCallback
import emoji.FontLoadCallback
import task.TaskHandle
import work.WorkManagerCore
import work.WorkProcessor
import work.WorkUpdater
import work.WorkerTask

/**
 * Runs one of several deferred actions, selected by [taskType], on the given arguments.
 */
class TaskRunnable(
    @JvmField val from: Any?,
    @JvmField val taskType: Int,
    @JvmField val to: Any?,
    @JvmField val tag: Any?,
) : Runnable {

    /**
     * Dispatches on taskType; each branch casts from, to and tag to the types that task expects,
     * so a mismatched argument fails with ClassCastException. Any unrecognised taskType falls
     * through to the download-list cleanup in the else branch.
     */
    override fun run() {
        when(taskType) {
            TT_DETAIL_LIST -> {
            // A copy of the list is submitted so the adapter never holds the caller's list;
            // reloadStoryData is only reset when the adapter is non-null.
            var detailAdapter = (from as PodCastDetailListAdapter?)?.apply {
                val updateList = ArrayList<IPodCastDetailListItemModel>().apply {
                    addAll(tag as List<IPodCastDetailListItemModel>)

                }
                submitList(updateList)
                (to as PodCastDetailFragment4).viewModel.reloadStoryData.postValue(false)
            }
                // Forces a full rebind after submitList, so every row redraws even when the diff
                // would find no change.
                detailAdapter?.notifyDataSetChanged()
            }
            TT_SCROLL_TO_CLIP -> {
                var mCurrentFragment = from as PodcastVideoClipFragment
                var videoClipItem = PodCastDetailAct.getPodCastSelectedVideoClip(mCurrentFragment)
                var selectedMediaId = videoClipItem?.mediaid

                // Index of the selected clip in the list, or -1 when the list is empty or the clip
                // is absent.
                var isExsist = (to as List<ClipsItem>).let{ clipItems ->
                    if(clipItems.isNotEmpty()) {
                        clipItems.indexOfFirst {
                            it.mediaid == selectedMediaId
                        }
                    } else {
                        -1
                    }
                }

                // The player index is only moved when the selected clip was found.
                if(isExsist > -1){
                    mCurrentFragment.player.currentIndex = isExsist
                }

                val scroll: RecyclerView = tag as RecyclerView
                var mLayoutManager = scroll.layoutManager as? LinearLayoutManager


                mLayoutManager?.apply {
                    // A match past the first item is scrolled to index + 1, one row beyond the
                    // match; for example a match at 3 scrolls to position 4. A match at 0 goes to
                    // the top, and -1 leaves the scroll position unchanged.
                    if(isExsist>0)
                        scrollToPositionWithOffset(isExsist+1,0)
                    else if(isExsist==0)
                        scrollToPositionWithOffset(0,0)
                }
            }
            // Posts the event as a form-encoded "json=" field over HTTPS. The completion receives
            // true only on HTTP 200 and false on every other path, including exceptions.
            TT_SEND_EVENT -> {
                val completion = to as ((success: Boolean) -> Unit)?
                val eventModel = from as EventModel

                val url = tag as String

                try {
                    val json = Gson().toJson(eventModel)

                    // An empty serialisation is reported as failure without opening a connection.
                    if ((json ?: "").isEmpty()) {
                        completion?.invoke(false)
                        return
                    }

                    val queryString = URLEncoder.encode(json, "UTF-8")
                    if (queryString.isNullOrEmpty()) {
                        completion?.invoke(false)
                        return
                    }

                    val postData = "json=" + queryString
                    EventLogger2.v("json: $json")

                    val httpUrl = URL(url)
                    (httpUrl.openConnection() as HttpsURLConnection).run {
                        requestMethod = "POST"
                        doOutput = true
                        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

                        // The body must be written and closed before responseCode is read, because
                        // reading it sends the request.
                        outputStream.use {
                            it.write(postData.toByteArray(Charsets.UTF_8))
                            it.flush()
                        }

                        // Only 200 counts as success; other 2xx codes are logged and reported as
                        // failure.
                        when(responseCode) {
                            HttpsURLConnection.HTTP_OK -> {
                                completion?.invoke(true)
                                return
                            }
                        }

                        EventLogger2.e("fail to send log: [${eventModel.ev}, $responseCode]")
                    }

                    completion?.invoke(false)
                    return
                } catch (e: Exception) {
                    EventLogger2.e("fail to send log: [${eventModel.ev}, $e]")
                    completion?.invoke(false)
                    return
                }
            }
            // Ends the view transition on the container before completing the effect on its
            // operation.
            TT_END_VIEW_TRANSITION -> {
                val container = from as ViewGroup
                val effect = tag as DefaultSpecialEffectsController.AnimationEffect
                container.endViewTransition(to as View?)
                effect.animationInfo.operation.completeEffect(effect)
            }
            TT_SHARED_ELEMENT_ADDED -> {
                var opTransition = (tag as DefaultSpecialEffectsController.TransitionEffect)
                var opAfterOperation = (from as SpecialEffectsController.Operation)
                var opBeforeOperation = (to as SpecialEffectsController.Operation)

                // Shared-element callbacks run in this order: the fragment of from first, then the
                // fragment of to; the final false is passed through unchanged.
                FragmentTransition.callSharedElementStartEnd(opAfterOperation.fragment, opBeforeOperation.fragment,
                    opTransition.o, opTransition.n, false
                )
            }
            TT_RECT_FOR_TRANSITION -> {
                val impl = from as FragmentTransitionImpl
                val lastInEpicenterRect = tag as Rect
                impl.getBoundsOnScreen(to as View?, lastInEpicenterRect)
            }
            TT_AUDIO_FORMAT_CHANGED -> {
                AudioRendererEventListener.EventDispatcher.c(
                    from as AudioRendererEventListener.EventDispatcher, to as Format?, tag as DecoderReuseEvaluation?
                )
            }
            TT_DRM_ERROR -> {
                DrmSessionEventListener.EventDispatcher.d(
                    from as DrmSessionEventListener.EventDispatcher, to as DrmSessionEventListener?, tag as Exception?
                )
            }
            TT_MEDIA_LOAD_DATA -> {
                MediaSourceEventListener.EventDispatcher.e(
                    from as MediaSourceEventListener.EventDispatcher, to as MediaSourceEventListener?, tag as MediaLoadData?
                )
            }
            TT_VIDEO_FORMAT_CHANGED ->  {
                VideoRendererEventListener.EventDispatcher.g(
                    from as VideoRendererEventListener.EventDispatcher, to as Format?, tag as DecoderReuseEvaluation?
                )
            }
            // The result is set in finally, so the task completes even when handleIntent throws.
            TT_MSG_HANDLER -> {
                val intent = to as Intent?
                val source = tag as TaskCompletionSource<Void?>
                val service = from as EnhancedIntentService
                try {
                    service.handleIntent(intent)
                } finally {
                    source.setResult(null)
                }
            }
            TT_ADOP_INIT -> {
                ADOPAdapter.a(from as ADOPAdapter, to as Context?, tag as SdkInitListener?)
            }
            TT_ADFORUS_INIT -> {
                AdForusAdapter.a(from as AdForusAdapter, to as Context?, tag as SdkInitListener?)
            }
            TT_ADMOB_INIT -> {
                AdmobAdapter.a(from as AdmobAdapter, to as Context?, tag as SdkInitListener?)
            }
            TT_GAM_INIT -> {
                GAMAdapter.a(from as GAMAdapter, to as Context?, tag as SdkInitListener?)
            }
            TT_AD_VIDEO_EV -> {
                (from as ev).a(to as tp.a_2?, tag as fv.b_2?)
            }
            TT_AD_VIDEO_GV -> {
                (from as gv.a_2).a(to as gv?, tag as tu?)
            }
            TT_AD_VIDEO_LC0 -> {
                (from as lc0.a_2).b(to as Format?, tag as yc?)
            }
            TT_AD_VIDEO_PF_ERROR -> {
                (from as pf.a_2).a(to as pf?, tag as Exception?)
            }
            TT_AD_VIDEO_S5 -> {
                (from as s5_2.a_2).b(to as Format?, tag as yc?)
            }
            TT_AD_VIDEO_IO_ERROR -> {
                (from as w3_2.c_2).b(to as fv.b_2?, tag as IOException?)
            }
            TT_DISPATCH_TASK -> {
                TaskDispatcher.runTask(from as TaskDispatcher, to as TaskHandle?, tag as Runnable?)
            }
            // Loads emoji metadata on the given executor. On any failure, including a missing font
            // provider, the callback is told and the executor is shut down.
            TT_EMOJI_LOAD -> {
                val callback = to as FontLoadCallback
                val executor = tag as ThreadPoolExecutor
                val loader = from as EmojiFontLoader
                try {
                    val config = EmojiConfigFactory.create(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    config.setLoadingExecutor(executor)
                    config.metadataLoader.load(ExecutorLoadCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            // A failed or interrupted future leaves reschedule true. The worker is only cleaned up
            // if it is still the one registered under its id, so a newer worker for the same spec
            // stays in place. Listeners are notified while the lock is held.
            TT_WORK_EXECUTED -> {
                val processor = from as WorkProcessor
                val future = to as ListenableFuture<Boolean>
                val worker = tag as WorkerTask
                // a failed or interrupted result keeps the reschedule request
                var reschedule = true
                try {
                    reschedule = future.get()
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                synchronized(processor.lock) {
                    val workGenerationalId = worker.workGenerationalId
                    val workSpecId = workGenerationalId.workSpecId
                    if (processor.getWorker(workSpecId) === worker) {
                        processor.cleanUpWorker(workSpecId)
                    }
                    Logger.get().debug(
                        WorkProcessor.TAG,
                        "${processor.javaClass.simpleName} $workSpecId executed; reschedule = $reschedule"
                    )
                    for (listener in processor.executionListeners) {
                        listener.onExecuted(workGenerationalId, reschedule)
                    }
                }
            }
            TT_WORK_UPDATE -> {
                val workManager = to as WorkManagerCore
                val workRequest = tag as WorkRequest
                val future = from as SettableFuture<Any?>
                // A cancelled future is left untouched; otherwise it receives either the update
                // result or the thrown error.
                if (!future.isCancelled) {
                    try {
                        val processor = workManager.processor
                        val workDatabase = workManager.workDatabase
                        val configuration = workManager.configuration
                        val schedulers = workManager.schedulers
                        future.set(
                            WorkUpdater.updateWorkImpl(
                                processor, workDatabase, configuration, schedulers,
                                workRequest.workSpec, workRequest.tags
                            )
                        )
                    } catch (e: Throwable) {
                        future.setException(e)
                    }
                }
            }
            TT_CTA_TEXT -> {
                CtaTextView.a(from as CtaTextView, to as CharSequence?, tag as TextView.BufferType?)
            }
            else -> {
                // A null element removes the groups passed in tag. A non-null element keeps only
                // the non-empty groups whose first download has the referenced programId and
                // removes all others.
                val ref = from as Ref.ObjectRef<*>
                val element = ref.element
                val fragment = to as DownloadFragment
                if (element == null) {
                    if ((fragment.items?.size ?: 0) > 0) {
                        fragment.items?.removeAll(tag as ArrayList<DownloadFragment.DownloadItem>)
                        fragment.adapter?.notifyDataSetChanged()
                    }
                } else {
                    // groups that are not downloads of the referenced program
                    val list = ArrayList<DownloadFragment.DownloadItem>()
                    val groups = fragment.items
                    if (groups != null) {
                        for (group in groups) {
                            val download = group.download
                            // Groups with no downloads never match a program, so they are always
                            // removed.
                            if (download != null && !download.isEmpty()) {
                                val programId = (ref.element as DownloadTask?)?.programId
                                val sameProgram = programId != null &&
                                    programId == group.download?.get(0)?.programId
                                if (sameProgram) {
                                    continue
                                }
                            }
                            list.add(group)
                        }
                    }
                    fragment.items?.removeAll(list)
                    fragment.adapter?.notifyDataSetChanged()
                }

                // Throws if items is null at this point.
                if (!fragment.items!!.isEmpty()) {
                    fragment.viewModel.liveData.value = fragment.items!!
                    fragment.adapter?.notifyItemRangeChanged(0, fragment.items!!.size)
                }

                fragment.binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231575)
                fragment.deleteMode = false

                val remaining = fragment.items
                // A list with zero or one group is treated as empty for the select and delete-all
                // controls.
                if (remaining == null || remaining.isEmpty() || fragment.items!!.size == 1) {
                    fragment.binding?.ivMenuMyZennetoDownloadListAllDelete?.setImageResource(2131231580)
                    fragment.viewModel.isChecked.value = false
                    (fragment.parentFragment as MenuMyZennetoFragment).binding
                        ?.ivMenuMyZennetoDownloadSelect?.setImageResource(2131231084)
                    (fragment.parentFragment as MenuMyZennetoFragment).binding
                        ?.ivMenuMyZennetoDownloadSelect?.visibility = View.GONE
                    fragment.changeDeleteUI(View.GONE)
                    fragment.binding?.clMenuMyZennetoDownloadListEmpty?.visibility = View.VISIBLE
                    fragment.binding?.rvMenuMyZennetoDownloadList?.visibility = View.GONE
                }

                fragment.binding?.clMenuMyZennetoDownloadDeleteDone?.visibility = View.VISIBLE
                // The done banner fades over 1500 ms; the follow-up task is posted after the same
                // delay so it runs once the fade ends.
                fragment.binding?.clMenuMyZennetoDownloadDeleteDone?.animate()?.alpha(0.0f)?.setDuration(1500L)
                // Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one.
                Handler().postDelayed(DownloadListUpdater(fragment, 1), 1500L)
            }
        }
    }

    companion object{
        private const val TT_DETAIL_LIST = 0
        private const val TT_SCROLL_TO_CLIP = 1
        private const val TT_SEND_EVENT = 2
        private const val TT_END_VIEW_TRANSITION = 3
        private const val TT_SHARED_ELEMENT_ADDED = 4
        private const val TT_RECT_FOR_TRANSITION = 5
        private const val TT_AUDIO_FORMAT_CHANGED = 6
        private const val TT_DRM_ERROR = 7
        private const val TT_MEDIA_LOAD_DATA = 8
        private const val TT_VIDEO_FORMAT_CHANGED = 9
        private const val TT_MSG_HANDLER = 10
        private const val TT_ADOP_INIT = 11
        private const val TT_ADFORUS_INIT = 12
        private const val TT_ADMOB_INIT = 13
        private const val TT_GAM_INIT = 14
        private const val TT_AD_VIDEO_EV = 15
        private const val TT_AD_VIDEO_GV = 16
        private const val TT_AD_VIDEO_LC0 = 17
        private const val TT_AD_VIDEO_PF_ERROR = 18
        private const val TT_AD_VIDEO_S5 = 19
        private const val TT_AD_VIDEO_IO_ERROR = 20
        private const val TT_DISPATCH_TASK = 21
        private const val TT_EMOJI_LOAD = 22
        private const val TT_WORK_EXECUTED = 23
        private const val TT_WORK_UPDATE = 24
        private const val TT_CTA_TEXT = 25
    }
}
