/*
 * Shows downloaded episodes in a RecyclerView. bindList replaces the item list, onCreateViewHolder
 * inflates a row binding and hands it the current listener, and onBindViewHolder passes each
 * DownloadItem with the shared DownloadViewModel to DownloadItemViewHolder.bind. bind fills the
 * title, date and a formatted duration, and shows or hides the select icon from the item's checked
 * flag and the view model's isChecked value. It also attaches ItemClickListener and
 * ItemLongClickListener instances that forward taps to the listener. Finally, it compares the item
 * with the episode the app view model reports as playing, and with the playback state, to swap the
 * play icon for an animated equalizer.
 */
package app.download.list

import android.app.Application
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import app.databinding.DownloadDetailListItemBinding
import app.viewmodel.DownloadViewModel
import app.podcast2.getAppViewModel
import com.selrelix.zenneto.ZennetoApplication
import app.podcast2.getAudioBrowserHelper
import logging.Logger
import com.selrelix.zenneto.ui.menu.MyZennetoDownloadDetailFragment.DownloadItem
import java.util.concurrent.TimeUnit

class DownloadDetailAdapter(context: Context,
                            data : LiveData<MutableList<Long>> ?= null,
                            viewModel : DownloadViewModel) : RecyclerView.Adapter<DownloadDetailAdapter.DownloadItemViewHolder>() {
    /**
     * Holds the holder bound most recently, which after scrolling need not be any particular
     * visible row.
     */
    var viewHolder : DownloadItemViewHolder? = null
    var listener : DownloadDetailListener? = null
    val mContext : Context = context
    /**
     * Rows are read from this list by position, and getItemCount reports 0 when it is null.
     */
    var items: ArrayList<DownloadItem>? = arrayListOf<DownloadItem>()
    var data: LiveData<MutableList<Long>>? = data
    /**
     * The same view model is handed to every bind, so its isChecked value decides select-icon
     * visibility for all rows at once.
     */
    var viewModel: DownloadViewModel = viewModel

    /**
     * Copies the given list's elements into items rather than keeping the list itself, and never
     * notifies the adapter, so the caller must trigger a refresh. The list must not be null.
     */
    fun bindList(list: ArrayList<DownloadItem>?) {
        if (!items.isNullOrEmpty()) items?.clear()
        items?.addAll(list!!)
    }

    override fun getItemCount(): Int = items.let { it?.size } ?: 0



    /**
     * Holders capture the listener when they are created, so setting it later affects only holders
     * created afterward.
     */
    fun setOnDownloadItemClickListener (listener : DownloadDetailListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: DownloadItemViewHolder, position: Int) {

        holder.bind(items?.get(position)!!, viewModel)
        this@DownloadDetailAdapter.viewHolder = holder

    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DownloadItemViewHolder {
        return DownloadItemViewHolder(mContext,DownloadDetailListItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),viewGroup, false),listener)
    }

    class DownloadItemViewHolder (context : Context , val binding: DownloadDetailListItemBinding, val listener: DownloadDetailListener?)
        : RecyclerView.ViewHolder(binding.root) {

        val mContext : Context = context

        fun bind(item: DownloadItem, viewModel : DownloadViewModel) {
            Logger.info("item : " + item)
            Logger.info("onBindViewHolder items?.get(position)!!.checked : " + item.checked)
            // Comparing with true treats a null checked flag as unchecked.
            if(item.checked == true) {
                binding?.let{
                    it.ivMyZennetoDownloadDetailListItemSelect?.setImageResource(R.drawable.ic_mygorealra_recent_select_after)
                }
            } else {
                binding?.let{
                    it.ivMyZennetoDownloadDetailListItemSelect?.setImageResource(R.drawable.ic_mygorealra_recent_select_before)
                }
            }

            binding.tvMyZennetoDownloadDetailListItemContentTitle.text = item?.mITask?.episodeTitle
            binding.tvMyZennetoDownloadDetailListItemContentDate.text = item?.mITask?.regDateTime
            // A zero duration hides both the duration text and the dot separator, while mITask and
            // its duration must be non-null here.
            if(item?.mITask?.duration!! == 0L) {
                binding.tvMyZennetoDownloadDetailListItemContentDuration.visibility = View.GONE
                binding.vMyZennetoDownloadDetailListItemContentDot.visibility = View.GONE
            } else {
                binding.tvMyZennetoDownloadDetailListItemContentDuration.visibility = View.VISIBLE
                binding.vMyZennetoDownloadDetailListItemContentDot.visibility = View.VISIBLE

                // Example: 5,400,000 ms is 5400 s, which gives minutes 30 and hours 1, so the text
                // is "1H 30MIN". 1,500,000 ms gives hours 0, so the text is "25MIN", and anything
                // under 60 s shows "0MIN".
                val seconds = TimeUnit.MILLISECONDS.toSeconds(item.mITask?.duration!!)
                val minutes = (seconds / 60 % 60)
                val hours = (seconds / 60 / 60)

                binding.tvMyZennetoDownloadDetailListItemContentDuration.text =
                    if(hours == 0L) "${minutes}MIN"
                    else "${hours}H ${minutes}MIN"
            }

            // isChecked true puts every row into selection mode by showing its select icon, and
            // otherwise the icon is removed from layout.
            if(viewModel.isChecked.value == true) {
                binding.ivMyZennetoDownloadDetailListItemSelect.visibility = View.VISIBLE
            } else {
                binding.ivMyZennetoDownloadDetailListItemSelect.visibility = View.GONE
            }

            // The click kind tells ItemClickListener which view to report: 0 for the select icon,
            // 1 for the content area and 2 for the play icon.
            binding.ivMyZennetoDownloadDetailListItemSelect.setOnClickListener(
                ItemClickListener(this, item, 0)
            )

            binding.clMyZennetoDownloadDetailListItemContent.setOnClickListener(
                ItemClickListener(this, item, 1)
            )

            binding.ivMyZennetoDownloadDetailListItemPlay.setOnClickListener(
                ItemClickListener(this, item, 2)
            )

            binding.clMyZennetoDownloadDetailListItemContent.setOnLongClickListener(
                ItemLongClickListener(this, item, 0)
            )

            // Show the equalizer animation only while this episode is the one being played
            run {
                val flEq = binding.flMyZennetoDownloadDetailListItemPlayEq
                // Any missing piece (context not an Application, no view model, nothing playing,
                // no episode id) leaves the equalizer stopped and the play icon shown, since
                // holders are reused.
                binding.ivMyZennetoDownloadDetailListItemPlayEqAnim.background.let {
                    if (it is AnimationDrawable) {
                        it.stop()
                    }
                }
                flEq.visibility = View.GONE
                binding.ivMyZennetoDownloadDetailListItemPlay.visibility = View.VISIBLE
                val app = mContext as? Application ?: return@run
                val appViewModel = getAppViewModel(app) ?: return@run
                val playingEpisode = appViewModel.podcastPlayingChangeData.value ?: return@run
                val episodeId = playingEpisode.episodeId ?: return@run
                // The row counts as playing only when both the episode id and the program id match
                // the playing episode.
                val episodeIdEquals = (episodeId == item.mITask?.id)
                val vodIdEquals = (item.mITask?.programId == playingEpisode.vodId)
                if (!episodeIdEquals || !vodIdEquals) {
                    binding.ivMyZennetoDownloadDetailListItemPlayEqAnim.background.let {
                        if (it is AnimationDrawable) {
                            it.stop()
                        }
                    }
                    flEq.visibility = View.GONE
                    binding.ivMyZennetoDownloadDetailListItemPlay.visibility = View.VISIBLE
                    return@run
                }
                // A matching episode that is paused or stopped falls through to the else branch
                // and shows the plain play icon.
                val isPlaying = (app as ZennetoApplication).audioBrowserHelper?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
                if (isPlaying) {
                    flEq.visibility = View.VISIBLE
                    // INVISIBLE keeps the play icon's space in the layout while the equalizer
                    // covers it.
                    binding.ivMyZennetoDownloadDetailListItemPlay.visibility = View.INVISIBLE
                    binding.ivMyZennetoDownloadDetailListItemPlayEqAnim.background.let {
                        if (it is AnimationDrawable) {
                            it.start()
                        }
                    }
                }
                else {
                    binding.ivMyZennetoDownloadDetailListItemPlayEqAnim.background.let {
                        if (it is AnimationDrawable) {
                            it.stop()
                        }
                    }
                    flEq.visibility = View.GONE
                    binding.ivMyZennetoDownloadDetailListItemPlay.visibility = View.VISIBLE
                }
            }
        }
    }
}
