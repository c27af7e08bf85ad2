package unnamed

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.home.OnairFragment
import com.selrelix.zenneto.ui.menu.MenuHomeFragment
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import app.playlist.NetworkUtil
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kr.co.raltalin.library.player.ads.PreRollAdPlayer
import logging.Logger
import persistence.StatementBinder
import app.podcast.detail2.PodCastDetailFragment2
import app.player.listeners.PromotionHandler
import app.menu.recentplay.MyZennetoRecentPlayFragment
import retrofit2.Call
import app.sqlite.SqlStatement
import app.sqlite.SqliteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

// Shared single-argument callback; kind selects the behaviour.
class GuardedCallbackRouter(
    @JvmField val captured: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override operator fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // Stops the broadcast info once the manager is inactive.
            val s = p as String
            val h = captured as BroadcastInfoManager
            // This runs on the failure path and only stops when the manager has already gone
            // inactive.
            if (!h.isActive) {
                h.stopBroadcastInfo()
            }
            Unit
        }
        1 -> {
            // Shows the like button as selected.
            val booleanValue = p as Boolean
            // Only the selected state is applied here. A false value leaves the current button
            // state as it is.
            if (booleanValue) {
                val a = captured as PodCastDetailFragment2
                val e0 = a.binding
                if (e0 != null) {
                    val podcastDetailAppbarLike = e0.podcastDetailAppbarLike
                    if (podcastDetailAppbarLike != null) {
                        podcastDetailAppbarLike.setSelected(booleanValue)
                        podcastDetailAppbarLike.setBackgroundResource(
                            if (booleanValue) 0x7f080099 else 0x7f0800fa
                        )
                    }
                }
                val e01 = a.binding
                if (e01 != null) {
                    val podcastDetailAppbarLikeIcon = e01.podcastDetailAppbarLikeIcon
                    if (podcastDetailAppbarLikeIcon != null) {
                        // This swaps the icon image, while the detail-binding path tints the icon
                        // with a color filter.
                        podcastDetailAppbarLikeIcon.setImageResource(
                            if (booleanValue) 0x7f08019e else 0x7f08019f
                        )
                    }
                }
            }
            Unit
        }
        2 -> {
            // Runs the callable for the given connection.
            val sqliteConnection = p as SqliteConnection
            (captured as java.util.concurrent.Callable<*>).call()
        }
        5 -> {
            // Runs the function for the given connection.
            val sqliteConnection = p as SqliteConnection
            (captured as Function0<*>).invoke()
        }
        6 -> {
            // Binds the arguments to the statement.
            val g = p as SqlStatement
            (captured as StatementBinder).bindTo(g)
            Unit
        }
        7 -> {
            // Stores the typed keyword and requests suggestions.
            val charSequence = p as CharSequence
            val s = charSequence.toString()
            val fragment = captured as SearchKeywordFragment
            fragment.inputText = s
            Logger.debug("onNext : " + s)
            val s1 = fragment.inputText
            // Suggestions are requested only for non-empty input, so clearing the field sends no
            // request.
            if (s1 != null && s1.length > 0) {
                fragment.requestAutoCompleteAPI()
            }
            Unit
        }
        8 -> {
            // Sets the database locale.
            val d = p as SupportSQLiteDatabase
            d.setLocale(captured as java.util.Locale)
            Unit
        }
        9 -> {
            // Forwards the player error to the listener.
            val listener = p as Player.EventListener
            listener.onPlayerError(captured as ExoPlaybackException)
            Unit
        }
        10 -> {
            val typeReference = captured as TypeReference
            // The projection's own text: "*", "T", "in T" or "out T".
            (p as KTypeProjection).toString()
        }
        11 -> {
            val adPlayer = captured as kr.co.raltalin.library.player.ads.PreRollAdPlayer
            PreRollAdPlayer.logImpressionFailure(adPlayer, p as Call<*>)
        }
        12 -> {
            // Hides the more layout.
            val call = p as Call<*>
            (captured as PromotionHandler).castViewDataBinding().sbsMoreLayout.setVisibility(View.GONE)
            Unit
        }
        13 -> {
            // Toggles the high and normal quality indicators.
            val b = p as Boolean
            val c = captured as OnairFragment
            val n = c.binding
            if (n != null) {
                val programLayout = n.programLayout
                if (programLayout != null) {
                    val flQualityHigh = programLayout.flQualityHigh
                    if (flQualityHigh != null) {
                        // Exactly one of the two quality indicators is visible at a time: high
                        // when b is true, normal otherwise.
                        flQualityHigh.setVisibility(if (b) View.VISIBLE else View.GONE)
                    }
                }
            }
            val n1 = c.binding
            if (n1 != null) {
                val programLayout = n1.programLayout
                if (programLayout != null) {
                    val flQualityNormal = programLayout.flQualityNormal
                    if (flQualityNormal != null) {
                        flQualityNormal.setVisibility(if (b) View.GONE else View.VISIBLE)
                    }
                }
            }
            Unit
        }
        14 -> {
            // Hides the promotion area.
            val call = p as Call<*>
            (captured as MenuHomeFragment).hidePromotion()
            Unit
        }
        else -> {
            // Updates the playing item's progress and play/pause icon.
            val l = p as Long?
            val q = captured as MyZennetoRecentPlayFragment
            val activity = q.getActivity()
            if (activity != null) {
                val application = activity.getApplication()
                @Suppress("DiscardedExpression")
                kotlin.run {
                    val zennetoApplication = application as ZennetoApplication
                    val audioBrowserHelper = zennetoApplication.audioBrowserHelper
                    if (audioBrowserHelper != null) {
                        val command = audioBrowserHelper.command
                        // Progress is updated only while the MP3 command is active, so live
                        // streams leave the list alone.
                        if (command != null && command == "COMMAND_PLAY_MP3") {
                            @Suppress("UNCHECKED_CAST")
                            val value = q.mediaViewModel
                                .serviceConnection.playbackState.getValue()
                            val playbackState = value as PlaybackStateCompat?
                            if (playbackState != null &&
                                (playbackState.state == 6 || playbackState.state == 3)
                            ) {
                                // A progress of 0 is skipped, so the bar does not jump back to
                                // empty when playback restarts.
                                if (l != null && l == 0L) {
                                    // no-op
                                } else {
                                    val findPlayingViewHolder = q.findPlayingViewHolder()
                                    val playtime = findPlayingViewHolder
                                        ?.curItem
                                        ?.recentPlayDB
                                        ?.playtime
                                    if (NetworkUtil.isNotEmpty(playtime)) {
                                        // l is non-null here, because a null l fails the l == 0L
                                        // check and reaches this branch, so the !! only guards
                                        // against a bare null p.
                                        val floatValue = l!!.toFloat()
                                        val findPlayingViewHolder1 = q.findPlayingViewHolder()
                                        val playtime1 = findPlayingViewHolder1
                                            ?.curItem
                                            ?.recentPlayDB
                                            ?.playtime
                                        var fParseFloat = 0.0f
                                        if (playtime1 != null) fParseFloat = playtime1.toFloat()
                                        // A playtime of zero is skipped to avoid dividing by zero.
                                        // Progress is a percentage: 30000 of 120000 gives 25.
                                        if (fParseFloat != 0.0f) {
                                            val findPlayingViewHolder2 = q.findPlayingViewHolder()
                                            if (findPlayingViewHolder2 != null) {
                                                val binding = findPlayingViewHolder2.binding
                                                if (binding != null) {
                                                    val pb = binding.pbMyZennetoRecentPlayListItem
                                                    if (pb != null) {
                                                        pb.setProgress(
                                                            ((floatValue / fParseFloat) * 100).toInt()
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        val findPlayingViewHolder3 = q.findPlayingViewHolder()
                                        if (findPlayingViewHolder3 != null) {
                                            val binding = findPlayingViewHolder3.binding
                                            if (binding != null) {
                                                val iv = binding.ivMyZennetoRecentPlayListItemPlayPause
                                                if (iv != null) {
                                                    iv.setImageResource(0x7f0801b8)
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                val findPlayingViewHolder = q.findPlayingViewHolder()
                                if (findPlayingViewHolder != null) {
                                    val binding = findPlayingViewHolder.binding
                                    if (binding != null) {
                                        val iv = binding.ivMyZennetoRecentPlayListItemPlayPause
                                        if (iv != null) {
                                            iv.setImageResource(0x7f080358)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Unit
        }
    }
}
