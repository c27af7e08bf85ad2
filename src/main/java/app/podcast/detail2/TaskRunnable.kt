/*
 * Carries out one deferred UI or network action, chosen by an integer task type, with inputs in
 * three untyped slots whose meaning changes per type. The run method casts from, to and tag to the
 * types each branch expects, so a caller must pair each task type with matching objects or a
 * ClassCastException follows. Type 0 refreshes a podcast detail list. Type 1 syncs a clip player
 * index and scrolls to it. Type 2 posts an analytics event over HTTPS and reports the outcome
 * through a callback. Any other value finishes a deletion in a download list.
 */
package app.podcast.detail2

import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.menu.MenuMyZennetoFragment
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.google.gson.Gson
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref
import kr.co.raltalin.eventanalytics.model.EventModel
import analytics.EventLogger
import app.menu.recentplay.DownloadFragment
import app.menu.recentplay.DownloadListUpdater
import app.download.DownloadTask
import app.podcast.detail.PodCastDetailListAdapter
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel

/**
 * Runs one of several deferred actions, selected by [taskType], on the given arguments.
 */
class TaskRunnable(
    @JvmField val from: Any?,
    @JvmField val taskType: Int,
    @JvmField val to: Any?,
    @JvmField val tag: Any?,
) : Runnable {

    override fun run() {
        when(taskType) {
            TT_DETAIL_LIST -> {
            // When from is null the whole block is skipped, including the reload flag update and
            // the refresh. The list is copied into a new ArrayList so the adapter gets its own
            // instance rather than the caller's.
            var detailAdapter = (from as PodCastDetailListAdapter?)?.apply {
                val updateList = ArrayList<IPodCastDetailListItemModel>().apply {
                    addAll(tag as List<IPodCastDetailListItemModel>)

                }
                submitList(updateList)
                (to as PodCastDetailTabFragment).viewModel.reloadStoryData.postValue(false)
            }
                // apply returns the adapter itself, so this forces a full rebind after the new
                // list is submitted.
                detailAdapter?.notifyDataSetChanged()
            }
            TT_SCROLL_TO_CLIP -> {
                var mCurrentFragment = from as PodcastVideoClipFragment
                var videoClipItem = PodCastDetailAct.getPodCastSelectedVideoClip(mCurrentFragment)
                // A null selected clip leaves this id null, and it then matches only clips whose
                // mediaid is also null.
                var selectedMediaId = videoClipItem?.mediaid

                // Holds the index of the selected clip, or -1 when the list is empty or has no
                // match.
                var isExsist = (to as List<ClipsItem>).let{ clipItems ->
                    if(clipItems.isNotEmpty()) {
                        clipItems.indexOfFirst {
                            it.mediaid == selectedMediaId
                        }
                    } else {
                        -1
                    }
                }

                // The player index moves only on a match; otherwise it keeps its current position.
                if(isExsist > -1){
                    mCurrentFragment.player.currentIndex = isExsist
                }

                val scroll: RecyclerView = tag as RecyclerView
                // A layout manager that is not linear makes this null, and then no scroll happens.
                var mLayoutManager = scroll.layoutManager as? LinearLayoutManager


                mLayoutManager?.apply {
                    // Index 0 scrolls to the top, and any later index i scrolls to position i+1,
                    // e.g. index 3 lands on position 4. A value of -1 leaves the scroll position
                    // alone.
                    if(isExsist>0)
                        scrollToPositionWithOffset(isExsist+1,0)
                    else if(isExsist==0)
                        scrollToPositionWithOffset(0,0)
                }
            }
            TT_SEND_EVENT -> {
                // These casts run before the try block, so a wrongly typed argument throws out of
                // run instead of reporting failure through the callback.
                val completion = to as ((success: Boolean) -> Unit)?
                val eventModel = from as EventModel

                val url = tag as String

                var connection: HttpsURLConnection? = null
                try {
                    val json = Gson().toJson(eventModel)

                    // An empty serialization is reported as failure before any connection opens;
                    // connection is still null, so finally has nothing to close.
                    if ((json ?: "").isEmpty()) {
                        completion?.invoke(false)
                        return
                    }

                    val queryString = URLEncoder.encode(json, "UTF-8")
                    if (queryString.isNullOrEmpty()) {
                        completion?.invoke(false)
                        return
                    }

                    // The event travels as a single form field named json holding the URL-encoded
                    // JSON, matching the form content type set below.
                    val postData = "json=" + queryString
                    EventLogger.v("json: $json")

                    val httpUrl = URL(url)
                    connection = httpUrl.openConnection() as HttpsURLConnection
                    connection.run {
                        requestMethod = "POST"
                        doOutput = true
                        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")

                        // use closes the request stream after writing; reading responseCode
                        // afterwards sends the request and waits for the status.
                        outputStream.use {
                            it.write(postData.toByteArray(Charsets.UTF_8))
                            it.flush()
                        }

                        when(responseCode) {
                            HttpsURLConnection.HTTP_OK -> {
                                // Only 200 counts as success. The body is read and discarded, and
                                // runCatching keeps a failed read from turning success into
                                // failure. This return leaves run itself because the lambda is
                                // inline, and finally still disconnects.
                                runCatching { inputStream.use { it.readBytes() } }
                                completion?.invoke(true)
                                return
                            }
                        }

                        // Any other status is logged with the event's ev value and ends as a
                        // failure below.
                        EventLogger.e("fail to send log: [${eventModel.ev}, $responseCode]")
                    }

                    completion?.invoke(false)
                    return
                } catch (e: Exception) {
                    // Covers bad URLs, I/O errors and plain HTTP connections whose cast to
                    // HttpsURLConnection fails, all reported as failure.
                    EventLogger.e("fail to send log: [${eventModel.ev}, $e]")
                    completion?.invoke(false)
                    return
                } finally {
                    connection?.disconnect()
                }
            }
            else -> {
                // When the element is null, the groups to remove come from tag; otherwise the
                // element is read as a DownloadTask whose program decides which groups stay.
                val ref = from as Ref.ObjectRef<*>
                val element = ref.element
                val fragment = to as DownloadFragment
                if (element == null) {
                    // Nothing is removed when the list is null or empty.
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
                            if (download != null && !download.isEmpty()) {
                                // If the task or its programId is null, no group matches, so every
                                // group is removed. Groups with a null or empty download list are
                                // removed too.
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
                    // A non-empty result is pushed to the view model and every row is rebound; an
                    // empty one is left to the empty state below.
                    fragment.viewModel.liveData.value = fragment.items!!
                    fragment.adapter?.notifyItemRangeChanged(0, fragment.items!!.size)
                }

                fragment.binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(R.drawable.my_zenneto_delete_off)
                // Delete mode is left whether or not anything was removed.
                fragment.deleteMode = false

                val remaining = fragment.items
                // With no items or only one left, the delete controls reset and hide, the parent's
                // select toggle turns off and hides, and the empty view replaces the list.
                if (remaining == null || remaining.isEmpty() || fragment.items!!.size == 1) {
                    fragment.binding?.ivMenuMyZennetoDownloadListAllDelete?.setImageResource(R.drawable.my_zenneto_all_delete_off)
                    fragment.viewModel.isChecked.value = false
                    (fragment.parentFragment as MenuMyZennetoFragment).binding
                        ?.ivMenuMyZennetoDownloadSelect?.setImageResource(R.drawable.raio_btn_off)
                    (fragment.parentFragment as MenuMyZennetoFragment).binding
                        ?.ivMenuMyZennetoDownloadSelect?.visibility = View.GONE
                    fragment.changeDeleteUI(View.GONE)
                    fragment.binding?.clMenuMyZennetoDownloadListEmpty?.visibility = View.VISIBLE
                    fragment.binding?.rvMenuMyZennetoDownloadList?.visibility = View.GONE
                }

                // The banner is reset to full opacity before fading, so a repeat deletion shows it
                // again from full alpha.
                fragment.binding?.clMenuMyZennetoDownloadDeleteDone?.alpha = 1.0f
                fragment.binding?.clMenuMyZennetoDownloadDeleteDone?.visibility = View.VISIBLE
                fragment.binding?.clMenuMyZennetoDownloadDeleteDone?.animate()?.alpha(0.0f)?.setDuration(1500L)
                // Handler() binds to the calling thread's Looper, so run must execute on a Looper
                // thread. The update is posted with the same 1500 ms delay as the fade.
                Handler().postDelayed(DownloadListUpdater(fragment, 1), 1500L)
            }
        }
    }

    companion object{
        /**
         * Any taskType outside these three values runs the download deletion branch.
         */
        private const val TT_DETAIL_LIST = 0
        private const val TT_SCROLL_TO_CLIP = 1
        private const val TT_SEND_EVENT = 2
    }
}
