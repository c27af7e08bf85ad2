/*
 * Runs one of five unrelated actions chosen by an integer mode, reading three untyped slots
 * (owner, extra, target) as whatever types that mode expects. Mode 0 sends a soft delete for a
 * podcast reply. Mode 1 opens a database connection and configures the database on first open.
 * Mode 2 removes an attached image from the story editor. Mode 3 starts login and logs analytics,
 * and any other mode stops audio and finishes activities or flags the timer as finished. The slot
 * types are checked only by casts inside invoke, so a wrong type fails when the action runs, not
 * when it is built.
 */
package app.podcast.detail2

import android.net.Uri
import androidx.fragment.app.Fragment
import app.podcast2.runLoginActivity
import app.podcast2.sendFinishActivities
import app.podcast2.stopAudioService
import app.podcast2.getAppViewModel
import app.board.AttachView
import app.database.DatabaseHolder
import logging.Logger
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel
import com.selrelix.zenneto.models.podcast.PodCastUserReplyModel
import com.selrelix.zenneto.ui.activities.WriteStoryAct
import com.selrelix.zenneto.ui.home.SubscriptionPodCast
import com.selrelix.zenneto.ui.menu.MenuSettingFragment
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import com.selrelix.zenneto.viewmodels.HomeViewModel
import app.network.createReplyApi

/**
 * Implements a zero-argument function type so an instance can be passed where a lambda is
 * expected. invoke returns the opened connection for mode 1 and Unit for every other mode.
 */
internal class ActionRunner : () -> Any? {
    /**
     * Modes 0 to 3 have their own branches, and any other value falls through to the else branch.
     */
    private val mode: Int

    private val owner: Any?

    private val target: Any?

    private val extra: Any?
    constructor(owner: Any?, mode: Int, extra: Any?, target: Any?) {
        this.owner = owner
        this.target = target
        this.mode = mode
        this.extra = extra
    }
    /**
     * Fixes the mode at 1: the holder is the owner, the open helper is the target, and the string
     * is handed to driver.open.
     */
    constructor(owner: DatabaseHolder, target: DatabaseHolder.OpenHelper, extra: String) :
            this(owner, 1, extra, target)
    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override operator fun invoke(): Any? {
        // A slot holding the wrong type for the chosen mode throws ClassCastException here.
        return when(mode) {
            2 -> {
                val activity = owner as WriteStoryAct
                val uri = extra as Uri
                val view = target as AttachView
                activity.attachmentManager.removeUri(uri)
                activity.binding.attachLayout.removeView(view)
                // Runs after both the URI and its view are removed, so it works on the reduced
                // attachment set.
                activity.updateImageCount()
                val count = activity.attachmentManager.count
                Logger.debug("### 이미지 삭제 완료, 남은 개수: $count")
                Unit
            }
            // Sends a soft delete for a reply: the model carries deleted = "Y" rather than
            // removing it locally, and the result is handled by ReplyChangeCallback.
            0 -> {
                val fragment = owner as PodCastDetailTabFragment
                val replyId = extra as String
                // May be null, in which case `no` becomes the text "null" through Kotlin's
                // nullable toString.
                val itemModel = target as PodCastReplyItemModel?
                val api = createReplyApi(true)
                val deleteModel = PodCastUserReplyModel().apply {
                    board_code = ""
                    board_url = fragment.binding?.getInfo()?.vodId
                    no = itemModel?.no.toString()
                    deleted = "Y"
                }
                val call = api.postReplyDelete(replyId, deleteModel)
                call.enqueue(ReplyChangeCallback(fragment))
                Unit
            }
            1 -> {
                val db = owner as DatabaseHolder
                // A re-entrant open during configureDatabase still sees the flag set and throws
                // instead of recursing.
                if (db.isInitializing) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                // The connection is opened before the configured check, so both paths below
                // receive an open connection.
                val connection = (target as DatabaseHolder.OpenHelper).driver.open(extra as String)
                if (!db.isConfigured) {
                    try {
                        db.isInitializing = true
                        db.configureDatabase(connection)
                    } finally {
                        db.isInitializing = false
                    }
                } else {
                    db.configurationConnection(connection)
                }
                connection
            }
            3 -> {
                val fragment = owner as Fragment
                val signIn = SubscriptionPodCast.EmptyViewHolder.defaultValue2
                fragment.runLoginActivity(52)
                val item = extra as ProgramsItem?
                if (item != null) {
                    // The context comes from the target fragment, not the owner, and the event is
                    // sent only when both the item and the context are non-null.
                    val context = (target as Fragment).context
                    if (context != null) {
                        getAppViewModel(fragment.requireActivity().application)?.sendRaasAT(
                            context,
                            "D7",
                            "",
                            "3",
                            "",
                            item.vodId
                        )
                    }
                }
                Unit
            }
            else -> {
                val fragment = owner as MenuSettingFragment
                // The attached settings fragment is tried first, then the fragment in extra. If
                // neither is attached, no activity is reachable, so only the view model's
                // timer-finish state is set.
                if (fragment.isAdded) {
                    try {
                        stopAudioService(fragment.requireActivity().application)
                        sendFinishActivities(fragment.requireActivity().applicationContext)
                    } catch (ex: Exception) {
                        Logger.error(ex)
                    }
                } else {
                    val callbackFragment = extra as Fragment?
                    if (callbackFragment == null || !callbackFragment.isAdded) {
                        val viewModel = target as HomeViewModel
                        viewModel.setTimerFinishState(true)
                    } else {
                        try {
                            stopAudioService(callbackFragment.requireActivity().application)
                            sendFinishActivities(callbackFragment.requireActivity().applicationContext)
                        } catch (ex: Exception) {
                            Logger.error(ex)
                        }
                    }
                }
                Unit
            }
        }
    }
}
