/*
 * Implements a one-argument function whose branch is picked by kind, which is fixed for each
 * instance. Each branch casts captured and the argument p to the types it needs, so a mismatched
 * pairing throws ClassCastException. The branches cover stopping broadcast info, like-button and
 * quality-indicator views, running SQL connection work, binding statements, search keyword input,
 * database locale, player errors, ad logging, hiding promotions and recent-play progress. Any kind
 * without its own branch, including 3 and 4, runs the else branch, which expects a
 * MyZennetoRecentPlayFragment.
 */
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
import app.podcast.detail2.PodCastDetailFragment
import app.player.listeners.ProgramInformationViewHolder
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
    /**
     * Kinds 2, 5, 10 and 11 return the value their work produces; every other branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override operator fun invoke(p: Any?): Any? = when (kind) {
        // The String cast on p runs first, so a non-String argument throws even though the rest of
        // the branch does not use it.
        0 -> {
            // Stops the broadcast info once the manager is inactive.
            val message = p as String
            val manager = captured as BroadcastInfoManager
            // An active manager is left alone, so the polling loop in BroadcastInfoLoop keeps
            // running; only an inactive one is told to stop.
            if (!manager.isActive) {
                manager.stopBroadcastInfo()
            }
            Unit
        }
        1 -> {
            // Shows the like button as selected.
            val liked = p as Boolean
            // Only a true value changes anything here, so each ternary below always picks its
            // first resource, and false leaves both views as they were.
            if (liked) {
                val fragment = captured as PodCastDetailFragment
                // The binding is read twice, once for each view; a null binding or view skips only
                // that update.
                val e0 = fragment.binding
                if (e0 != null) {
                    val podcastDetailAppbarLike = e0.podcastDetailAppbarLike
                    if (podcastDetailAppbarLike != null) {
                        podcastDetailAppbarLike.setSelected(liked)
                        podcastDetailAppbarLike.setBackgroundResource(
                            if (liked) 0x7f080099 else 0x7f0800fa
                        )
                    }
                }
                val e01 = fragment.binding
                if (e01 != null) {
                    val podcastDetailAppbarLikeIcon = e01.podcastDetailAppbarLikeIcon
                    if (podcastDetailAppbarLikeIcon != null) {
                        podcastDetailAppbarLikeIcon.setImageResource(
                            if (liked) 0x7f08019e else 0x7f08019f
                        )
                    }
                }
            }
            Unit
        }
        // p is cast only to check its type; the callable runs without it, and its result is the
        // return value.
        2 -> {
            // Runs the callable for the given connection.
            val sqliteConnection = p as SqliteConnection
            (captured as java.util.concurrent.Callable<*>).call()
        }
        // Works like kind 2 but with a Function0, whose return value goes back to the caller.
        5 -> {
            // Runs the function for the given connection.
            val sqliteConnection = p as SqliteConnection
            (captured as Function0<*>).invoke()
        }
        6 -> {
            // Binds the arguments to the statement.
            val statement = p as SqlStatement
            (captured as StatementBinder).bindTo(statement)
            Unit
        }
        7 -> {
            // Stores the typed keyword and requests suggestions.
            val charSequence = p as CharSequence
            val keyword = charSequence.toString()
            val fragment = captured as SearchKeywordFragment
            // The keyword is stored on the fragment before the length check, so even an empty text
            // replaces the previous input.
            fragment.inputText = keyword
            Logger.debug("onNext : " + keyword)
            val inputText = fragment.inputText
            // The check reads inputText back from the fragment, so autocomplete is requested only
            // when the stored text has at least one character.
            if (inputText != null && inputText.length > 0) {
                fragment.requestAutoCompleteAPI()
            }
            Unit
        }
        8 -> {
            // Sets the database locale.
            val db = p as SupportSQLiteDatabase
            // captured must be a java.util.Locale, and p is the database whose locale it sets.
            db.setLocale(captured as java.util.Locale)
            Unit
        }
        9 -> {
            // Forwards the player error to the listener.
            val listener = p as Player.EventListener
            // Here p is the listener and captured is the error, the reverse of branches where p
            // carries the data.
            listener.onPlayerError(captured as ExoPlaybackException)
            Unit
        }
        10 -> {
            // The TypeReference cast only checks the captured type; the return value depends on p
            // alone.
            val typeReference = captured as TypeReference
            // The projection's own text: "*", "T", "in T" or "out T".
            (p as KTypeProjection).toString()
        }
        11 -> {
            val adPlayer = captured as kr.co.raltalin.library.player.ads.PreRollAdPlayer
            // Returns whatever logImpressionFailure returns for the captured ad player and the
            // Call in p.
            PreRollAdPlayer.logImpressionFailure(adPlayer, p as Call<*>)
        }
        12 -> {
            // Hides the more layout.
            val call = p as Call<*>
            (captured as ProgramInformationViewHolder).castViewDataBinding().sbsMoreLayout.setVisibility(View.GONE)
            Unit
        }
        13 -> {
            // Toggles the high and normal quality indicators.
            val highQuality = p as Boolean
            val fragment = captured as OnairFragment
            val n = fragment.binding
            if (n != null) {
                val programLayout = n.programLayout
                if (programLayout != null) {
                    val flQualityHigh = programLayout.flQualityHigh
                    if (flQualityHigh != null) {
                        // Exactly one of the two quality indicators is visible at a time: high
                        // when highQuality is true, normal otherwise.
                        flQualityHigh.setVisibility(if (highQuality) View.VISIBLE else View.GONE)
                    }
                }
            }
            // The binding is looked up again for the normal indicator, so a null binding or layout
            // skips each half independently.
            val n1 = fragment.binding
            if (n1 != null) {
                val programLayout = n1.programLayout
                if (programLayout != null) {
                    val flQualityNormal = programLayout.flQualityNormal
                    if (flQualityNormal != null) {
                        flQualityNormal.setVisibility(if (highQuality) View.GONE else View.VISIBLE)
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
            val position = p as Long?
            val fragment = captured as MyZennetoRecentPlayFragment
            // getActivity returns null when the fragment is not attached to an activity, and then
            // nothing is updated.
            val activity = fragment.getActivity()
            if (activity != null) {
                val application = activity.getApplication()
                @Suppress("DiscardedExpression")
                kotlin.run {
                    // This cast throws if the application is not a ZennetoApplication.
                    val zennetoApplication = application as ZennetoApplication
                    val audioBrowserHelper = zennetoApplication.audioBrowserHelper
                    if (audioBrowserHelper != null) {
                        val command = audioBrowserHelper.command
                        // Progress and icon updates happen only while the helper's command is
                        // COMMAND_PLAY_MP3; any other command, or a null one, leaves the item
                        // untouched.
                        if (command != null && command == "COMMAND_PLAY_MP3") {
                            @Suppress("UNCHECKED_CAST")
                            val value = fragment.mediaViewModel
                                .serviceConnection.playbackState.getValue()
                            // Buffering and playing both count as active playback. A null state or
                            // any other state takes the final else, which sets the other
                            // play/pause icon.
                            val playbackState = value as PlaybackStateCompat?
                            if (playbackState != null &&
                                (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING)
                            ) {
                                // A position of exactly 0 changes nothing, so neither progress nor
                                // icon is touched; a null position does not match and goes on to
                                // the else.
                                if (position != null && position == 0L) {
                                    // no-op
                                } else {
                                    // findPlayingViewHolder is called again for each step; a
                                    // missing holder or item makes playtime null.
                                    val findPlayingViewHolder = fragment.findPlayingViewHolder()
                                    val playtime = findPlayingViewHolder
                                        ?.curItem
                                        ?.recentPlayDB
                                        ?.playtime
                                    if (NetworkUtil.isNotEmpty(playtime)) {
                                        // position is non-null here, because a null position fails the
                                        // position == 0L check and reaches this branch, so the !! only guards
                                        // against a bare null p.
                                        val positionValue = position!!.toFloat()
                                        val findPlayingViewHolder1 = fragment.findPlayingViewHolder()
                                        val playtime1 = findPlayingViewHolder1
                                            ?.curItem
                                            ?.recentPlayDB
                                            ?.playtime
                                        var playtimeValue = 0.0f
                                        if (playtime1 != null) playtimeValue = playtime1.toFloat()
                                        // A zero or missing playtime skips the division and leaves
                                        // the progress bar as it was, while the icon below is
                                        // still set.
                                        if (playtimeValue != 0.0f) {
                                            val findPlayingViewHolder2 = fragment.findPlayingViewHolder()
                                            if (findPlayingViewHolder2 != null) {
                                                val binding = findPlayingViewHolder2.binding
                                                if (binding != null) {
                                                    val pb = binding.pbMyZennetoRecentPlayListItem
                                                    if (pb != null) {
                                                        // Progress is the percent played, truncated:
                                                        // position 45000 with playtime 180000 gives 0.25
                                                        // times 100, so 25; 60000 of 180000 gives 33.33,
                                                        // stored as 33.
                                                        pb.setProgress(
                                                            ((positionValue / playtimeValue) * 100).toInt()
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        val findPlayingViewHolder3 = fragment.findPlayingViewHolder()
                                        if (findPlayingViewHolder3 != null) {
                                            val binding = findPlayingViewHolder3.binding
                                            if (binding != null) {
                                                val iv = binding.ivMyZennetoRecentPlayListItemPlayPause
                                                if (iv != null) {
                                                    // This icon is set on every pass through this
                                                    // branch, even when the progress update was skipped.
                                                    iv.setImageResource(0x7f0801b8)
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // When the state is not buffering or playing, the playing item
                                // gets the other play/pause icon and its progress stays as it was.
                                val findPlayingViewHolder = fragment.findPlayingViewHolder()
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
