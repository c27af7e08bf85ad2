/*
 * Runs one of several timetable-row click actions, chosen by a type code fixed at construction.
 * Types 0 and 1 call sendRaasAT and then open podcast detail for the item's vodid and section from
 * the row's activity. Type 3 opens the item's music list URL through an ACTION_VIEW intent. Type
 * 2, type 4 and every other value hand the item, the holder's position and one row view to the
 * holder's listener, cast to TimeTableClickHandler.
 */
package app.ui.timetable

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.View.OnClickListener
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.playlist.NetworkUtil
import app.podcast2.isPodCast
import app.podcast2.runPodCastDetailFragment
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.font.PretendardTextView
import com.selrelix.zenneto.ui.menu.timetable.TimeTableAdapter.TimeTableViewHolder
import com.selrelix.zenneto.ui.menu.timetable.TimeTableClickHandler
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment.ExpandableTimeTableItem
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem
import com.selrelix.zenneto.viewmodels.HomeViewModel

class TimeTableItemClickListener(
    private val holder: TimeTableViewHolder,
    private val timeTableItem: ExpandableTimeTableItem?,
    private val type: Int
) : OnClickListener {
    /**
     * The arguments come in a different order from the primary constructor, and this form always
     * builds a listener with type 3, the music-list action.
     */
    constructor(
        timeTableItem: ExpandableTimeTableItem?,
        holder: TimeTableViewHolder
    ) : this(holder, timeTableItem, 3)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The row's context must be a FragmentActivity or null; any other context makes
                // this cast throw, and null skips the whole branch.
                val activity = holder.binding.root.context as FragmentActivity?
                activity?.let {
                    // The application is cast to ZennetoApplication without a check, so any other
                    // Application class throws before sendRaasAT is called with "A7" and "31".
                    val myApp: HomeViewModel? = (it.application as ZennetoApplication).appViewModel
                    myApp?.sendRaasAT(it.applicationContext, "A7", "", "8", "31", "")
                    it.runPodCastDetailFragment(
                        vodId = timeTableItem?.timetableResponseItem?.vodid,
                        section = timeTableItem?.timetableResponseItem?.section,
                        tabPosition = when (isPodCast(timeTableItem?.timetableResponseItem?.section)) {
                            true -> {
                                -1
                            }
                            else -> 1
                        },
                        callPage = "8"
                    )
                }
            }
            1 -> {
                val activity = holder.binding.root.context as FragmentActivity?
                activity?.let {
                    // This check guards the cast. With another context type, sendRaasAT is skipped
                    // but the detail screen still opens on tab 0.
                    if (it.applicationContext is ZennetoApplication) {
                        val myApp: HomeViewModel? = (it.applicationContext as ZennetoApplication).appViewModel
                        myApp?.sendRaasAT(it.applicationContext, "A6", "", "8", "", "")
                    }
                    it.runPodCastDetailFragment(
                        vodId = timeTableItem?.timetableResponseItem?.vodid,
                        section = timeTableItem?.timetableResponseItem?.section,
                        tabPosition = 0,
                        callPage = "8"
                    )
                }
            }
            2 -> {
                val viewHolder = holder
                // The holder's listener must be a TimeTableClickHandler, and the item and position
                // must be non-null; otherwise the cast or !! throws before the handler runs.
                val clickHandler = viewHolder?.listener as TimeTableClickHandler
                val timetableResponseItem: TimeTableResponseItem = timeTableItem?.timetableResponseItem!!
                val adapterPosition = viewHolder?.position!!
                // The handler receives the row's parent, sub-content and guest views alongside the
                // item and position.
                val clTimeTableItemParent: ConstraintLayout =
                    viewHolder.binding.clTimeTableItemParent
                val clTimeTableItemSubContent: LinearLayout =
                    viewHolder.binding.llTimeTableItemSubContent
                val clTimeTableItemGuest: LinearLayout =
                    viewHolder.binding.llTimeTableItemGuest
                clickHandler.onParentViewClick(
                    timetableResponseItem,
                    adapterPosition,
                    clTimeTableItemParent,
                    clTimeTableItemSubContent,
                    clTimeTableItemGuest
                )
            }
            3 -> {
                val viewHolder = holder
                val binding: ViewDataBinding? = viewHolder?.binding
                // Failures inside are printed, not rethrown. The branch returns quietly when the
                // item has no links or when NetworkUtil.isNotEmpty rejects musiclistUrl.
                try {
                    if (timeTableItem?.timetableResponseItem?.links == null) {
                        return
                    }
                    if (!NetworkUtil.isNotEmpty(timeTableItem?.timetableResponseItem?.links!!.musiclistUrl)) {
                        return
                    }
                    // This flag is true only when the application context is a ZennetoApplication,
                    // and it gates the cast and the sendRaasAT call below.
                    val isNotNull = binding?.root?.context?.applicationContext is ZennetoApplication
                    try {
                        if (isNotNull) {
                            val appViewModel: HomeViewModel? = (binding?.root?.context?.applicationContext as ZennetoApplication).appViewModel
                            appViewModel?.sendRaasAT(binding?.root?.context!!, "BF", "", "", "", "")
                        }
                        val tvTimeTableItemFindMusic = timeTableItem?.timetableResponseItem?.links!!.musiclistUrl
                        // If no activity can handle the ACTION_VIEW intent, startActivity throws
                        // and the inner catch prints the error.
                        val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(tvTimeTableItemFindMusic))
                        binding?.root?.context?.startActivity(myIntent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // Type 4 passes the alarm text view to onNoticeItemClick, under the same listener,
            // item and position rules as type 2.
            4 -> {
                val viewHolder = holder
                val clickHandler = viewHolder?.listener as TimeTableClickHandler
                val timetableResponseItem: TimeTableResponseItem = timeTableItem?.timetableResponseItem!!
                val adapterPosition: Int = viewHolder?.position!!
                val view: PretendardTextView = viewHolder.binding.tvTimeTableItemAlarm
                clickHandler.onNoticeItemClick(timetableResponseItem, adapterPosition, view)
            }
            else -> {
                // Every unmatched type, including 5 and negative values, passes the like text view
                // to onLikeItemClick.
                val viewHolder = holder
                val clickHandler = viewHolder?.listener as TimeTableClickHandler
                val timetableResponseItem: TimeTableResponseItem = timeTableItem?.timetableResponseItem!!
                val adapterPosition: Int = viewHolder?.position!!
                val view: PretendardTextView = viewHolder.binding.tvTimeTableItemLike
                clickHandler.onLikeItemClick(timetableResponseItem, adapterPosition, view)
            }
        }
    }
}
