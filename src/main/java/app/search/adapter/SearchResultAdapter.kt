/*
 * Shows a mixed result list in which each element's class picks its row. Every row type inflates
 * the same one-line platform layout, and onBindViewHolder checks the class again to set the text
 * and the click. Program, podcast and clip rows open the podcast detail with the item's vodId and
 * the source code "5_1". Instagram rows hand the item to a ClickHandler with code 0x0C.
 */
package app.search.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.podcast2.runPodCastDetailFragment
import app.search.common.VIEW_TYPE_SEARCH_CLIP
import app.search.common.VIEW_TYPE_SEARCH_INSTAGRAM
import app.search.common.VIEW_TYPE_SEARCH_PODCAST
import app.search.common.VIEW_TYPE_SEARCH_PROGRAM
import app.ui.click.ClickHandler
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.selrelix.zenneto.ui.search.model.PodcastsItem
import com.selrelix.zenneto.ui.search.model.ProgramsItem

/**
 * The rows of one keyword result list (programs, podcasts, clips or Instagram posts), each showing its title;
 * a tap opens the program, episode or clip page, or the Instagram post.
 */
class SearchResultAdapter(val items: ArrayList<*>) : RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder>() {
    /** The request that gave the clip rows, for the clip player's list. */
    var lastVideoClipListUrl: String? = null

    override fun getItemCount(): Int = items.size

    /**
     * Anything that is not a program, podcast or clip gets the Instagram row type.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ProgramsItem -> VIEW_TYPE_SEARCH_PROGRAM
        is PodcastsItem -> VIEW_TYPE_SEARCH_PODCAST
        is ClipsItem -> VIEW_TYPE_SEARCH_CLIP
        else -> VIEW_TYPE_SEARCH_INSTAGRAM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder =
        ResultViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val item = items[position]
        // simple_list_item_1 is a single TextView with id text1, so this lookup returns the row
        // view itself.
        val title = holder.itemView.findViewById<View>(android.R.id.text1) as TextView
        // This when has no else. An element of any other class sets nothing, so a recycled row
        // keeps its earlier title and click.
        when (item) {
            is ProgramsItem -> {
                title.text = item.pgmNm
                // The context is cast with as?, so a row not hosted in an Activity passes null as
                // the receiver of runPodCastDetailFragment.
                holder.itemView.setOnClickListener { v -> (v.context as? Activity).runPodCastDetailFragment(item.vodId, null, "5_1") }
            }
            is PodcastsItem -> {
                title.text = item.title
                holder.itemView.setOnClickListener { v -> (v.context as? Activity).runPodCastDetailFragment(item.vodId, null, "5_1") }
            }
            is ClipsItem -> {
                title.text = item.title
                holder.itemView.setOnClickListener { v -> (v.context as? Activity).runPodCastDetailFragment(item.vodId, null, "5_1") }
            }
            is InstagramItem -> {
                title.text = item.caption
                holder.itemView.setOnClickListener(ClickHandler(item, 0x0C))
            }
        }
    }

    class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
