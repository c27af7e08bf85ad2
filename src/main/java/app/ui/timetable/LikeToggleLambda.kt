/*
 * Applies an accepted like or unlike locally: "up" inserts a LikeDB row built from the timetable
 * item and shows the filled like icon, while any other status deletes the row by vodid and hands
 * the view and fragment to TaskRunnable. View work is posted to the UI thread through the
 * fragment's activity, and the app view model then reloads likes.
 */
package app.ui.timetable

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import db.LikeDB
import app.dispatch.TaskRunnable
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem
import kotlin.jvm.internal.Ref

suspend fun likeToggle(likeStatus: Ref.ObjectRef<String>, timetable:TimeTableResponseItem, db: LikeDatabase?, fragment: TimeTableSubFragment, lovView: TextView){
    val likeDrawable = Ref.ObjectRef<Drawable>()
    if(likeStatus.element == "up") {
        var mainImage = if(timetable.appImages?.mobileMain == null || timetable.appImages?.mobileMain?.contains("http") == true){
            timetable.appImages?.mobileMain
        }else{
            "https://" + timetable.appImages?.mobileMain
        }

        if(db != null) {
            // programid, title, section, startTime and endTime are asserted non-null, so a missing
            // one throws here before anything is shown.
            db.likeDB()?.insert(
                LikeDB(
                    timetable.programid!!,
                    timetable.vodid,
                    timetable.title!!,
                    "",
                    "",
                    mainImage ?: "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    timetable.section!!,
                    "",
                    timetable.startTime!!,
                    timetable.endTime!!
                )
            )
        }

        // This runs on an IO coroutine, so the view change is posted with runOnUiThread. It returns
        // if the fragment has no context.
        val host = fragment.context as? Activity ?: return
        likeDrawable.element = ResourcesCompat.getDrawable(host.resources, R.drawable.ic_btn_like_on, null)
        // apply the like state to lovView on the UI thread
        var rb = TaskRunnable(2, lovView, likeDrawable)
        host.runOnUiThread(rb)
    }else{
        if(db != null) {
            db.likeDB()?.deleteLike(timetable.vodid)
        }
        var rb = TaskRunnable(3, lovView, fragment)
        (fragment.context as? Activity ?: return).runOnUiThread(rb)
    }

    // Both branches already return when the fragment has no Activity context, so this reload runs
    // only after a UI update was posted.
    val activity = fragment.context as? Activity ?: return
    (activity.application as ZennetoApplication).appViewModel?.reloadLike(fragment.context)
}
