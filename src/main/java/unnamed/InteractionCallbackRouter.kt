/*
 * Implements a one-argument function whose branch is picked by kind; captured and extra hold the
 * values that branch needs, and p is the incoming value. Kind 0 is the response callback that
 * BroadcastInfoLoop uses. Other kinds handle the like state on a podcast detail binding, raw or
 * cached-argument SQL, restoring a saved playback position, a first-match filter predicate, and
 * login and attendance responses; any other kind handles the promotion list. The secondary
 * constructor builds kind 7 and stores onFailure in captured and onSuccess in extra, which is the
 * order that branch reads them in.
 */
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

    // Attendance response callback: success goes to onSuccess, failure to onFailure.
    constructor(onSuccess: (String) -> Unit, onFailure: (String) -> Unit) : this(7, onFailure, onSuccess)

    /**
     * Kind 3 returns the body's result and kind 5 returns a Boolean; every other branch returns
     * Unit.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override operator fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // Parses the interaction response while the manager is active.
            val response = p as String
            val manager = captured as BroadcastInfoManager
            // Activity is checked again when the response arrives, so a reply after the manager
            // has gone inactive is dropped instead of being parsed and passed on.
            if (manager.isActive) {
                val parsed = manager.processInteractionParse(response)
                (extra as (Any?) -> Any?)(parsed)
            }
            Unit
        }
        1 -> {
            // Updates the like button state and count.
            val liked = p as Boolean
            val binding = captured as PodCastDetailBinding
            val podcastDetailAppbarLike = binding.podcastDetailAppbarLike
            podcastDetailAppbarLike.setSelected(liked)
            podcastDetailAppbarLike.setBackgroundResource(
                if (liked) 0x7f080099 else 0x7f0800fa
            )
            val podcastDetailAppbarLikeIcon = binding.podcastDetailAppbarLikeIcon
            // When liked, SRC_IN tints the icon; otherwise DST mode keeps the icon's own pixels,
            // so the filter has no visible effect.
            podcastDetailAppbarLikeIcon.setColorFilter(
                podcastDetailAppbarLikeIcon.resources.getColor(
                    if (liked) 0x7f060069 else 0x7f060065
                ),
                if (liked) android.graphics.PorterDuff.Mode.SRC_IN else android.graphics.PorterDuff.Mode.DST
            )
            // The count comes from the model in extra as it stands, so the liked value does not
            // change the number shown here.
            binding.podcastDetailAppbarLikeLabel.setText(
                getFormattedNumber((extra as PodCastItemModel).like_cnt)
            )
            Unit
        }
        2 -> {
            // Executes raw SQL with bind arguments.
            val db = p as SupportSQLiteDatabase
            // captured is the SQL text and extra its bind arguments, which execSQL fills in for
            // the placeholders.
            db.execSQL(captured as String, extra as Array<Any?>)
            Unit
        }
        3 -> {
            // Compiles the statement, binds the cached arguments, then runs the body.
            val db = p as SupportSQLiteDatabase
            val ops = captured as SupportSql.SupportStatementOps
            val statement = db.compileStatement(ops.sql)
            val typeCount = ops.types.size
            // SQLite bind indices start at 1 and the arrays are read at the same index, so slot 0
            // is never bound: a types array of size 3 binds indices 1 and 2 only. A type code
            // outside 1 to 5 binds nothing at that index.
            for (index in 1 until typeCount) {
                when (ops.types[index]) {
                    1 -> statement.bindLong(index, ops.longs[index])
                    2 -> statement.bindDouble(index, ops.doubles[index])
                    // A missing string or blob for a type 3 or 4 slot throws NullPointerException
                    // before the body runs.
                    3 -> statement.bindString(index, ops.strings[index]!!)
                    4 -> statement.bindBlob(index, ops.blobs[index]!!)
                    5 -> statement.bindNull(index)
                }
            }
            (extra as (SupportSQLiteStatement) -> Any?)(statement)
        }
        4 -> {
            // Seeks to the saved playback position if one exists.
            val recentPlay = p as RecentPlayDb?
            val episodeId = captured as String
            if (recentPlay != null) {
                val position = recentPlay.position.toLong()
                Logger.info("### Found saved position for episodeId: " + episodeId + ", position: " + position)
                // Positions of 1000 or less are not used: 800 logs and skips the seek, while 1500
                // seeks to 1500.
                if (position > 1000L) {
                    Logger.info("### Seeking to saved position: " + position)
                    (extra as ZennetoService).getSessionCallback().onSeekTo(position)
                } else {
                    Logger.info("### Saved position too small (" + position + "), not seeking")
                }
            } else {
                Logger.info("### No saved position found for episodeId: $episodeId")
            }
            Unit
        }
        5 -> {
            // Sequence.minus(element): drops the first element equal to extra, keeps every other.
            val removed = captured as Ref.BooleanRef
            // With extra a and the sequence [a, b, a], the first a sets the flag and returns
            // false, so it is dropped; b and the second a return true and are kept.
            if (!removed.element && p == extra) {
                removed.element = true
                false
            } else {
                true
            }
        }
        6 -> {
            // Handles the login response.
            val autoLogin = extra as String
            val response = p as String
            val act = captured as LoginAct
            Logger.debug("### response:" + response)
            // Each level of the loading layout can be null, and any null skips hiding it.
            val binding = act.binding
            if (binding != null) {
                val loadingLayout = binding.loadingLayout
                if (loadingLayout != null) {
                    val innerLoadingLayout = loadingLayout.loadingLayout
                    if (innerLoadingLayout != null) {
                        innerLoadingLayout.setVisibility(View.GONE)
                    }
                }
            }
            try {
                // Auto login is stored as true only for Y or y; a failed write is logged and the
                // login flow continues.
                Prefs.putBoolean("KEY_AUTO_LOGIN", "Y" == autoLogin || "y" == autoLogin, act)
            } catch (e: Exception) {
                Logger.error(e)
            }
            // loginAfter is set before requestAttendance is called; that call receives two
            // ActionCallback objects on the same act, with kinds 3 and 4.
            act.loginAfter = LoginAfterAction.FINISH
            LoginManager.requestAttendance(
                act.getApplication() as ZennetoApplication,
                ActionCallback(act, 3),
                ActionCallback(act, 4)
            )
            val appViewModel = getAppViewModel(act.getApplication())
            // The subscription response is cleared only when a view model is found.
            if (appViewModel != null) {
                appViewModel.setSubscriptionResponse(null)
            }
            Unit
        }
        7 -> {
            // Parses the attendance response and refreshes the blocked users.
            val onSuccess = extra as (Any?) -> Any?
            val onFailure = captured as (Any?) -> Any?
            val response = p as String
            try {
                val mapper = ObjectMapper()
                // Unknown JSON fields are ignored, so extra fields in the response do not send it
                // to onFailure.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                val model = mapper.readValue(response, AttendanceModel::class.java)
                // Only the string status "200" counts as success. Any other status, or a null
                // model, goes to onFailure with the server message or an empty string.
                if (model != null && "200" == model.status) {
                    LoginManager.loginStateChaged(true)
                    BroadcastStateStore.getInstance().attendanceUserInfo = model.userInfo
                    // The block list is emptied before this response's blocks are added, so it
                    // holds exactly the blocks from the latest success; a block with a null
                    // blockNo is skipped.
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
                    // onSuccess gets the raw response text, not the parsed model.
                    onSuccess(response)
                } else {
                    val message = model?.message ?: ""
                    onFailure(message)
                }
            } catch (e: Exception) {
                // A parse failure also reaches onFailure, using the exception message or an empty
                // string, so the caller always gets exactly one callback.
                e.printStackTrace()
                val message = e.message
                onFailure(message ?: "")
            }
            Unit
        }
        else -> {
            // Handles the promotion list response.
            val application = captured as ZennetoApplication
            // The fragment comes from extra; captured supplies the application whose view model
            // caches the list.
            val fragment = extra as MenuHomeFragment
            val response = p as String
            try {
                // This mapper keeps Jackson's default of failing on unknown properties, so an
                // unexpected field raises JsonProcessingException and hides the promotions.
                val promotionResponse = ObjectMapper().readValue(response, PromotionResponse::class.java)
                if (promotionResponse != null) {
                    val promotions = promotionResponse.promotions
                    // A null or empty list hides the promotion area; a non-empty list is cached
                    // when a view model exists and is shown either way.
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
            } catch (e: JsonProcessingException) {
                e.printStackTrace()
                // Only JSON processing errors are caught here, and such a failure hides the
                // promotions.
                fragment.hidePromotion()
            }
            Unit
        }
    }
}
