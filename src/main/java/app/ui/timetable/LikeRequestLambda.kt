/*
 * Starts a like or unlike for one timetable item: it reads the stored like state to choose a
 * direction, sends an analytics event, then enqueues the count request whose LikeCountCallback
 * applies the change. likeStatus is shared with that callback, so it must be set before the
 * request is built.
 */
package app.ui.timetable

import app.network.PodCastApiFactory
import app.podcast2.isLiked
import android.widget.TextView
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem
import kotlin.jvm.internal.Ref

suspend fun likeRequest(fragment:TimeTableSubFragment, timetable:TimeTableResponseItem, likeStatus: Ref.ObjectRef<String>, lovView: TextView){
    val db = LikeDatabase.getInstance(fragment.requireContext())

    // An item already liked means this tap removes the like, so the server gets "down"; otherwise
    // it gets "up".
    if(isLiked(db, timetable.vodid )){
        likeStatus.element = "down"
    }else{
        likeStatus.element = "up"
    }

    fragment.activity?.also { activity->

        (activity.application as ZennetoApplication).appViewModel?.run {
            activity.applicationContext.let {
                // AT
                sendRaasAT(it, "CC", "", "8", if(likeStatus.element == "up") "1" else "0", "")
            }
        }
    }

    val api = PodCastApiFactory.createPodCastSimpleApi()
    val call = api.getPodCastCount( "like", timetable.vodid!!, likeStatus.element)
    call.enqueue(LikeCountCallback(likeStatus, timetable, db, fragment, lovView))
}
