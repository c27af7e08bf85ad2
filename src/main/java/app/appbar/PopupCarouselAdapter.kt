/*
 * Binds each IntroPopup in dataList to a carousel page whose image Glide loads. The adapter hands
 * its popupclickListener to each holder on every bind. Tapping an image passes the IntroPopup kept
 * in the image view's tag to that listener's onPositiveClicked.
 */
package app.appbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogListener
import app.playlist.NetworkUtil
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.intro.IntroPopup
import com.selrelix.zenneto.ui.common.bottomsheet.ImageScaleView
import com.bumptech.glide.Glide

class PopupCarouselAdapter(var dataList: ArrayList<IntroPopup>) : RecyclerView.Adapter<PopupCarouselAdapter.PopupViewHolder>() {

	var popupclickListener: DialogListener? = null

	override fun getItemCount(): Int {
		return dataList.size
	}

	override fun onBindViewHolder(holder: PopupViewHolder, position: Int): Unit {
		val dto = dataList[position]
		holder.bind(position, dto, popupclickListener)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupViewHolder {
		val v = LayoutInflater.from(parent.context).inflate(R.layout.tutorial_carousel_item, parent, false)
		return PopupViewHolder(v)
	}

	class PopupViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
		companion object {
			const val VIEW_TYPE = 0
		}

		var popupclickListener : DialogListener? = null
		val onClickListener: View.OnClickListener = object : SingleClickListener() {
			override fun onSingleClick(view: View?) {
				// With a null tag the tap is ignored, so only an image bound with a popup reports
				// clicks.
				view?.tag?.let { popupclickListener?.onPositiveClicked(it) }
			}
		}

		fun bind(position : Int, dto : IntroPopup, popupClickListener : DialogListener?) {
			val imageView = itemView.findViewById<ImageScaleView>(R.id.iv_tutorial_thumb)
			// Reassigned on each bind, so a recycled holder always uses the adapter's current
			// listener, or none.
			this.popupclickListener = popupClickListener
			// With no image URL, the view's tag, listener and image from a recycled holder are
			// cleared.
			if(NetworkUtil.isNotEmpty(dto.imageUrl)) {
				imageView.tag = dto
				imageView.contentDescription = dto.title
				imageView.setOnClickListener(onClickListener)
				Glide.with(itemView.context)
					.load(dto.imageUrl)
					.into(imageView)
			} else {
				// Clearing the Glide request keeps an earlier load from this recycled view from
				// arriving after the reset.
				Glide.with(itemView.context).clear(imageView)
				imageView.setImageDrawable(null)
				imageView.tag = null
				imageView.contentDescription = null
				imageView.setOnClickListener(null)
			}
		}
	}
}
