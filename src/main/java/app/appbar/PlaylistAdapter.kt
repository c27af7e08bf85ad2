/*
 * Shows a list of played songs in a RecyclerView, each row with title, singer, start time, album
 * art and an expandable lyrics panel. The adapter reads the nullable items list it was given and
 * never replaces it. Rows change only when PlaylistModel entries are mutated and notifyItemChanged
 * is called, as the click listener and LyricsResponseHandler do. The expanded state lives in each
 * item's viewLyrics flag, and bind redraws the whole row from it every time. showLastItemLyrics
 * needs recyclerView to be set and to use a LinearLayoutManager.
 */
package app.appbar

import app.databinding.LyricsItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.playlist.NetworkUtil
import app.playlist.ViewUtils
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.PlaylistModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList
import logging.Logger

class PlaylistAdapter(
    var recyclerView: RecyclerView? = null,
    val items: ArrayList<PlaylistModel>? = null,
    var isPick: Boolean = false,
) : RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>() {

    /**
     * A null list shows as empty, so no row is bound while items is null.
     */
    override fun getItemCount(): Int {
        return if (null != items) items.size else 0
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        Logger.info(
            ">>>onBindViewHolder() position:" + position + ", size:" + if (null != items) items.size else "null"
        )
        items!![position].let {
            holder.bind(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val viewBinding: LyricsItemBinding =
            LyricsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlaylistViewHolder(viewBinding)
    }

    /**
     * Declared inner so it can read items, isPick and recyclerView and call notifyItemChanged on
     * the enclosing adapter.
     */
    inner class PlaylistViewHolder(binding: LyricsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Shared by every row whose item has lyrics; the clicked row's position comes from the
         * view tag that bind sets.
         */
        var listener =
            View.OnClickListener { view ->
                if (view.id == R.id.lyrics_layout) {
                    val pos = view.getTag() as Int
                    val dto = items!![pos]

                    if (!dto.hasLyrics!!) {
                        return@OnClickListener
                    }

                    if (dto.viewLyrics == null) dto.viewLyrics = false
                    dto.viewLyrics = !dto.viewLyrics!!

                    // A missing lyrics text or one under 10 characters forces the panel closed and
                    // skips the rebind; with a 5-character text a tap sets viewLyrics to true,
                    // then back to false, so the row does not change.
                    if (null == dto.lyrics || dto.lyrics!!.length < 10) {
                        dto.viewLyrics = false
                        return@OnClickListener
                    }

                    // Redraws the row so bind applies the new viewLyrics state.
                    notifyItemChanged(pos)

                    // Only opening the panel triggers the scroll check; closing leaves the scroll
                    // position as it is.
                    if (dto.viewLyrics!!) {
                        showLastItemLyrics(pos, false)
                    }
                }
            }

        /**
         * Assigned once from the constructor argument in init; bind uses it for all view updates.
         */
        lateinit var binding: LyricsItemBinding

        init {
            this.binding = binding
        }

        /**
         * Glide transform for the album thumbnail: a center crop, then corners rounded by 8 dp
         * converted to pixels for this device.
         */
        var options: RequestOptions? = RequestOptions()
            .transforms(
                CenterCrop(),
                RoundedCorners(
                    ViewUtils.dpToPx(
                        itemView.context,
                        8f
                    )
                )
            )

        var itemPosition: Int = 0

        fun bind(position: Int, dto: PlaylistModel) {
            itemPosition = position

            if (null != dto.songTitle) {
                binding.tvSongTitle.setText(dto.songTitle)
            } else {
                binding.tvSongTitle.setText("")
            }

            // Channel RA07 shows the artist name and every other channel the display name; a
            // missing name clears the field so a recycled row keeps no stale text.
            if (dto.channel.equals("RA07")) {
                if (null != dto.artistName) {
                    binding.tvSinger.setText(dto.artistName)
                } else {
                    binding.tvSinger.setText("")
                }
            } else {
                if (null != dto.displayName) {
                    binding.tvSinger.setText(dto.displayName)
                } else {
                    binding.tvSinger.setText("")
                }
            }

            val startTime = dto.startTime.toString()
            var playTime = ""
            // Only a 14-character value is parsed, with characters 8–9 as hours and 10–11 as
            // minutes, so a value whose characters 8 to 11 read 0930 shows 09:30; any other length
            // shows an empty time.
            if (startTime.length == 14) {
                val hour = startTime.substring(8, 10)
                val min = startTime.substring(10, 12)
                playTime = String.format("%s:%s", hour, min)
            }
            binding.tvPlaytime.setText(playTime)
            // The overlay is shown only for items whose isPlay is set and is hidden otherwise,
            // because a recycled view may still show it.
            if (dto.isPlay) {
                binding.vOppacityBg.setVisibility(View.VISIBLE)
            } else {
                binding.vOppacityBg.setVisibility(View.GONE)
            }

            // With no album image the thumbnail is cleared, because recycled views may still hold
            // a previous image.
            if (NetworkUtil.isNotEmpty(dto.albumImg)) {
                Glide.with(itemView.context).load(dto.albumImg).apply(options!!)
                    .into(binding.ivAlbumThumb)
            } else {
                Glide.with(itemView.context).clear(binding.ivAlbumThumb)
            }

            // Normalizes a null flag so the click listener's toggle can use viewLyrics!!.
            if (null == dto.viewLyrics) dto.viewLyrics = false
            val layout = itemView.findViewById<LinearLayout>(R.id.lyrics_layout)
            // The listener and position tag are set only for items with lyrics; otherwise both are
            // cleared so a recycled view does not react to taps with another item's position.
            if (true == dto.hasLyrics) {
                layout.setTag(position)
                layout.setOnClickListener(listener)
            } else {
                layout.setTag(null)
                layout.setOnClickListener(null)
            }

            // In pick mode the lyrics icon is hidden on every row.
            if (isPick) {
                binding.lyricsIconLayout.setVisibility(View.GONE)
            } else {
                binding.lyricsIconLayout.setVisibility(View.VISIBLE)
            }

            // Three states, expanded lyrics, collapsed lyrics and no lyrics, each set the
            // thumbnail size, time visibility, lyrics panel and vLyrics background, so every bind
            // overwrites what a previous item left in the view.
            if (true == dto.hasLyrics) {
                if (null != dto.viewLyrics && dto.viewLyrics == true) {
                    ViewUtils.animateViewSizeChange(binding.ivAlbumThumb, 33)
                    binding.tvPlaytime.setVisibility(View.GONE)
                    binding.lyricsLayout.setVisibility(View.VISIBLE)
                    binding.tvLyrics.setVisibility(View.VISIBLE)
                    binding.tvLyrics.setText(dto.lyrics)
                    binding.vLyrics.setBackgroundResource(2131231506)
                } else {
                    ViewUtils.animateViewSizeChange(binding.ivAlbumThumb, 54)
                    binding.tvPlaytime.setVisibility(View.VISIBLE)
                    binding.lyricsLayout.setVisibility(View.GONE)
                    binding.tvLyrics.setVisibility(View.GONE)
                    binding.tvLyrics.setText(dto.lyrics)
                    binding.vLyrics.setBackgroundResource(2131231505)
                }
            } else {
                ViewUtils.animateViewSizeChange(binding.ivAlbumThumb, 54)
                binding.tvPlaytime.setVisibility(View.VISIBLE)
                binding.tvLyrics.setText("")
                binding.tvLyrics.setVisibility(View.GONE)
                binding.lyricsLayout.setVisibility(View.GONE)
                binding.vLyrics.setBackgroundResource(2131231504)
                binding.contentLayout.setBackground(null)
            }
        }

        /**
         * Scrolls to the end of the list when the given row is the last visible row or the one
         * just before it, so a panel opened near the bottom is brought into view. Position 0 never
         * scrolls, and neither does any row when lastVisible is 0 or -1. With lastVisible 7,
         * position 6 or 7 scrolls to itemCount - 1 and position 5 does not.
         */
        fun showLastItemLyrics(position: Int, skipScroll: Boolean) {
            val lastVisible = (this@PlaylistAdapter.recyclerView!!.getLayoutManager() as LinearLayoutManager)
                .findLastVisibleItemPosition()
            Logger.debug("### title:" + items?.get(position)?.songTitle + ", pos:" + position + ", last Visible Position:" + lastVisible)
            if (position > 0 && lastVisible > 0 && (position == lastVisible || position + 1 == lastVisible)) {
                // When skipScroll is true the check still runs but nothing scrolls; otherwise the
                // scroll is posted so it runs after the current work on the UI thread, such as the
                // rebind requested by notifyItemChanged.
                if (!skipScroll) {
                    if (null != this@PlaylistAdapter.recyclerView) {
                        // Bring the expanded rows at the end of the list into view
                        this@PlaylistAdapter.recyclerView!!.post(Runnable {
                            this@PlaylistAdapter.recyclerView?.smoothScrollToPosition(this@PlaylistAdapter.itemCount - 1)
                        })
                    }
                }
            }
        }
    }
}
