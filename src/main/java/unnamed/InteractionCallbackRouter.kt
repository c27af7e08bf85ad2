package unnamed

import android.view.View
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.login.AttendanceModel
import com.selrelix.zenneto.models.login.BlockModel
import com.selrelix.zenneto.models.menu.PromotionResponse
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.ui.member.LoginAct
import com.selrelix.zenneto.ui.member.LoginManager
import com.selrelix.zenneto.ui.menu.MenuHomeFragment
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import app.playlist.Prefs
import database.SupportSql
import app.databinding.PodCastDetailBinding
import app.recentplay.RecentPlayDb
import kotlin.jvm.internal.Ref
import kr.co.raltalin.library.player.rev2.ZennetoService
import logging.Logger
import app.login.callback.ActionCallback
import app.login.callback.LoginAfterAction
import app.radio.data.BroadcastStateStore
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.podcast2.getAppViewModel
import app.podcast2.getFormattedNumber

// Shared single-argument callback; kind selects the behaviour.
class InteractionCallbackRouter(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
    @JvmField val extra: Any?
) : (Any?) -> Any? {

    // Attendance response callback: success goes to function, failure to function1.
    constructor(function: (String) -> Unit, function1: (String) -> Unit) : this(7, function1, function)

    /**
     * Each kind casts captured, extra and p to fixed types, so a router built with the wrong kind
     * for its arguments fails here with a ClassCastException when first invoked.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override operator fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // Parses the interaction response while the manager is active.
            val s = p as String
            val h = captured as BroadcastInfoManager
            if (h.isActive) {
                val b1 = h.processInteractionParse(s)
                (extra as (Any?) -> Any?)(b1)
            }
            Unit
        }
        1 -> {
            // Updates the like button state and count.
            val booleanValue = p as Boolean
            val e0 = captured as PodCastDetailBinding
            val podcastDetailAppbarLike = e0.podcastDetailAppbarLike
            podcastDetailAppbarLike.setSelected(booleanValue)
            podcastDetailAppbarLike.setBackgroundResource(
                if (booleanValue) 0x7f080099 else 0x7f0800fa
            )
            val podcastDetailAppbarLikeIcon = e0.podcastDetailAppbarLikeIcon
            podcastDetailAppbarLikeIcon.setColorFilter(
                podcastDetailAppbarLikeIcon.resources.getColor(
                    if (booleanValue) 0x7f060069 else 0x7f060065
                ),
                if (booleanValue) android.graphics.PorterDuff.Mode.SRC_IN else android.graphics.PorterDuff.Mode.DST
            )
            e0.podcastDetailAppbarLikeLabel.setText(
                getFormattedNumber((extra as PodCastItemModel).like_cnt)
            )
            Unit
        }
        2 -> {
            // Executes raw SQL with bind arguments.
            val d = p as SupportSQLiteDatabase
            d.execSQL(captured as String, extra as Array<Any?>)
            Unit
        }
        3 -> {
            // Compiles the statement, binds the cached arguments, then runs the body.
            val d = p as SupportSQLiteDatabase
            val b = captured as SupportSql.SupportStatementOps
            val i = d.compileStatement(b.sql)
            val n = b.types.size
            // The loop starts at 1 because SQLite bind indexes are 1-based, so slot 0 of types and
            // the value arrays is never bound. With types of size 3, only indexes 1 and 2 are
            // bound.
            for (i1 in 1 until n) {
                // A type code other than 1 to 5 leaves its parameter unbound, and SQLite then
                // treats that parameter as NULL.
                when (b.types[i1]) {
                    1 -> i.bindLong(i1, b.longs[i1])
                    2 -> i.bindDouble(i1, b.doubles[i1])
                    3 -> i.bindString(i1, b.strings[i1]!!)
                    4 -> i.bindBlob(i1, b.blobs[i1]!!)
                    5 -> i.bindNull(i1)
                }
            }
            (extra as (SupportSQLiteStatement) -> Any?)(i)
        }
        4 -> {
            // Seeks to the saved playback position if one exists.
            val a = p as RecentPlayDb?
            val s = captured as String
            if (a != null) {
                // The stored position is read as milliseconds and passed straight to onSeekTo.
                val parseLong = a.position.toLong()
                Logger.info("### Found saved position for episodeId: " + s + ", position: " + parseLong)
                // Positions of one second or less are treated as no progress, so playback starts
                // from the beginning. For example, 800 ms does not seek but 1500 ms does.
                if (parseLong > 1000L) {
                    Logger.info("### Seeking to saved position: " + parseLong)
                    (extra as ZennetoService).getSessionCallback().onSeekTo(parseLong)
                } else {
                    Logger.info("### Saved position too small (" + parseLong + "), not seeking")
                }
            } else {
                Logger.info("### No saved position found for episodeId: $s")
            }
            Unit
        }
        5 -> {
            // Sequence.minus(element): drops the first element equal to extra, keeps every other.
            val removed = captured as Ref.BooleanRef
            if (!removed.element && p == extra) {
                removed.element = true
                false
            } else {
                true
            }
        }
        6 -> {
            // Handles the login response.
            val s = extra as String
            val s1 = p as String
            val act = captured as LoginAct
            Logger.debug("### response:" + s1)
            val k = act.binding
            if (k != null) {
                val loadingLayout = k.loadingLayout
                if (loadingLayout != null) {
                    val loadingLayout1 = loadingLayout.loadingLayout
                    if (loadingLayout1 != null) {
                        loadingLayout1.setVisibility(View.GONE)
                    }
                }
            }
            try {
                // Auto-login is stored as true only for "Y" or "y". Any other value, including
                // null, stores false.
                Prefs.putBoolean("KEY_AUTO_LOGIN", "Y" == s || "y" == s, act)
            } catch (e1: Exception) {
                Logger.error(e1)
            }
            // This is set before the attendance request is sent, so either ActionCallback sees
            // FINISH when it runs.
            act.loginAfter = LoginAfterAction.FINISH
            LoginManager.requestAttendance(
                act.getApplication() as ZennetoApplication,
                ActionCallback(act, 3),
                ActionCallback(act, 4)
            )
            val appViewModel = getAppViewModel(act.getApplication())
            if (appViewModel != null) {
                appViewModel.setSubscriptionResponse(null)
            }
            Unit
        }
        7 -> {
            // Parses the attendance response and refreshes the blocked users.
            val function = extra as (Any?) -> Any?
            val function1 = captured as (Any?) -> Any?
            val s = p as String
            try {
                val mapper = ObjectMapper()
                // Unknown JSON fields are ignored, so new server fields do not send the response
                // to the failure callback.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                val model = mapper.readValue(s, AttendanceModel::class.java)
                // Only the string status "200" counts as success. Any other status, or a null
                // model, goes to function1 with the server message or an empty string.
                if (model != null && "200" == model.status) {
                    LoginManager.loginStateChaged(true)
                    BroadcastStateStore.getInstance().attendanceUserInfo = model.userInfo
                    // The block list is cleared before it is refilled, so users who are no longer
                    // in the response do not stay blocked. Entries with a null blockNo are
                    // skipped.
                    BroadcastStateStore.getInstance().resetBlockUsers()
                    val blocks = model.blocks
                    if (blocks != null) {
                        for (block: BlockModel in blocks) {
                            val blockNo = block.blockNo
                            if (blockNo != null) {
                                BroadcastStateStore.getInstance().addBlockUser(blockNo)
                            }
                        }
                    }
                    function(s)
                } else {
                    val message = model?.message ?: ""
                    function1(message)
                }
            } catch (e1: Exception) {
                // A parse failure also reaches function1, using the exception message or an empty
                // string, so the caller always gets exactly one callback.
                e1.printStackTrace()
                val message = e1.message
                function1(message ?: "")
            }
            Unit
        }
        else -> {
            // Handles the promotion list response.
            val application = captured as ZennetoApplication
            val fragment = extra as MenuHomeFragment
            val s = p as String
            try {
                // This mapper keeps Jackson's default FAIL_ON_UNKNOWN_PROPERTIES, so an unexpected
                // field makes the whole response hide the promotion.
                val promotionResponse = ObjectMapper().readValue(s, PromotionResponse::class.java)
                if (promotionResponse != null) {
                    val promotions = promotionResponse.promotions
                    // Promotions are cached only when the list is non-empty, so an empty response
                    // keeps the earlier cache and hides the view.
                    if (promotions != null && promotions.isNotEmpty()) {
                        val appViewModel = getAppViewModel(application)
                        if (appViewModel != null) {
                            appViewModel.cachedPromotions = promotionResponse.promotions
                        }
                        fragment.showPromotions(promotionResponse.promotions)
                    } else {
                        fragment.hidePromotion()
                    }
                } else {
                    fragment.hidePromotion()
                }
            } catch (e1: JsonProcessingException) {
                e1.printStackTrace()
                fragment.hidePromotion()
            }
            Unit
        }
    }
}
