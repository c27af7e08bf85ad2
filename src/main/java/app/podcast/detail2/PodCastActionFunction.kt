/*
 * Packs five unrelated handlers into one Function1 chosen by a kind fixed at construction: a like
 * count request, a SQLite delete, a promotion JSON handler and two login-retry dialogs. The
 * untyped slots extra, owner and target hold different values for each kind, and invoke casts them
 * back. A constructor call must therefore pair a kind with values of the types that branch
 * expects, or invoke throws ClassCastException. Only kind 1 returns a meaningful value, and every
 * other branch returns Unit.
 */
package app.podcast.detail2

import android.content.ComponentCallbacks
import android.content.Context
import android.view.View
import app.appbar.ActionConfirmListener
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.seltevik.callback.RequestLoginCallback
import app.network.PodCastApiFactory
import app.player.listeners.ProgramInformationViewHolder
import app.podcast2.getAppViewModel
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.menu.PromotionResponse
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import com.selrelix.zenneto.ui.home.OnairFragment
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import androidx.sqlite.db.SupportSQLiteDatabase

class PodCastActionFunction private constructor(private val kind: Int, extra: Any?, owner: Any?, target: Any?): Function1<Any?, Any> {
	private val extra: Any? = extra
	private val owner: Any? = owner
	private val target: Any? = target

	/**
	 * Stores callbacks in owner; kind 0 later casts it to ProgramDetailFragment, casts extra to
	 * the vodId String and casts target to the item.
	 */
	constructor(callbacks: ComponentCallbacks, target: Any, extra: Any, kind: Int) : this(
		kind, extra, callbacks, target
	)

	/**
	 * Used by kinds 3 and above, whose branches cast extra and target to non-null Strings for the
	 * dialog listener.
	 */
	constructor(extra: String?, target: String?, kind: Int, owner: Any) : this(
		kind, extra, owner, target
	)

	/**
	 * Always builds kind 1, with table in extra, whereClause in owner and whereArgs in target.
	 */
	constructor(table: String, whereClause: String?, whereArgs: Array<Any?>?) : this(
		1, table, whereClause, whereArgs
	)

	override fun invoke(p1: Any?): Any {
		when (kind) {
			0 -> {
				val liked = p1 as Boolean
				val vodIdValue = extra
				val fragment = owner as ProgramDetailFragment
				val item = target as PodCastItemModel

				val vodId = vodIdValue as String

				val callback = PodCastShareLikeCallback(fragment, item, vodId)
				val api = PodCastApiFactory.createPodCastSimpleApi()
				// A liked value of true sends "down" and false sends "up".
				api.getPodCastCount("like", vodId, if (liked) "down" else "up").enqueue(callback)
			}
			1 -> {
				val db = p1 as SupportSQLiteDatabase
				// Returns the number of deleted rows as an Int boxed into Any.
				return db.delete(extra as String, owner as String?, target as Array<Any?>?)
			}
			2 -> {
				val application = owner as ZennetoApplication
				val holder = target as ProgramInformationViewHolder
				val context = extra as Context
				val json = p1 as String

				try {
					val data = ObjectMapper().readValue(json, PromotionResponse::class.java)
					// A null or empty promotion list leaves both the cache and the layout
					// untouched.
					if (data != null &&  data.promotions != null &&  data.promotions!!.isNotEmpty()) {
						application.getAppViewModel()?.cachedProgramHomePromotions = data.promotions
						holder.showPromotions(context, data.promotions!!)
					}
				} catch (e1: JsonProcessingException) {
					e1.printStackTrace()
					holder.castViewDataBinding().sbsMoreLayout.visibility = View.GONE
				}
			}
			3 -> {
				// The String argument is only type-checked, and its value is never used.
				p1 as String

				val activity = owner as SelteVikActivity

				val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "로그인", "로그인하지 못했어요 다시 시도할까요?", "다시시도", "취소")

				dialog.popupClickListener = (RequestLoginCallback(activity, extra as String, target as String))
				dialog.show(activity.supportFragmentManager, null)
			}
			else -> {
				p1 as String

				val onairFragment = owner as OnairFragment

				val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "로그인", "로그인하지 못했어요 다시 시도할까요?", "다시시도", "취소")

				dialog.popupClickListener = (ActionConfirmListener(onairFragment, extra as String, target as String))
				// Showing the dialog through childFragmentManager ties it to the fragment, not to
				// its activity.
				dialog.show(onairFragment.childFragmentManager, null)
			}
		}
		return Unit
	}

}
