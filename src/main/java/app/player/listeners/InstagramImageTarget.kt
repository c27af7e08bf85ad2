/*
 * Glide target that builds a photo pager once the image bitmap arrives. It first resizes the pager
 * container so the image fills the screen width at its own aspect ratio. It then adds one
 * indicator entry per child item and registers a PhotoPageChangeListener. When a fragment is
 * available it also fills a PhotoPagerAdapter: a carousel album gets its children, and any other
 * media type gets a single item built from its media URL. Clearing or failing the load changes
 * nothing.
 */
package app.player.listeners

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ItemPhotoPagerBinding
import com.selrelix.zenneto.ui.common.view.PagerIndicator
import com.selrelix.zenneto.ui.search.model.DataItem
import com.selrelix.zenneto.ui.search.model.InstagramItem
import app.podcastlist.PhotoPagerAdapter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class InstagramImageTarget constructor(
    private val binding: ItemPhotoPagerBinding,
    private val item: InstagramItem,
    private val fragment: Fragment?
) : CustomTarget<Bitmap?>() {
    /**
     * Nothing from the bitmap is kept in fields, so there is nothing to release here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        binding.apply {
            val container: ConstraintLayout = binding.itemPhotoPagerContentContainer
            val containerParams = container.getLayoutParams()
            // Scale the container height to the screen width, keeping the bitmap's aspect ratio
            containerParams?.let { cp ->
                val metrics = binding.root.resources.displayMetrics
                val h = resource.height
                val w = resource.width
                // Example: a 1080 px wide screen and a 540 x 720 bitmap give a ratio of 2.0 and a
                // container height of 1440 px.
                val rW:Float = metrics.widthPixels.toFloat() / w
                val changeH = (rW * h)
                cp.height = changeH.toInt()
                container.requestLayout()
            }

            val pager: ViewPager2 = binding.itemPhotoPagerContent
            val indicator: PagerIndicator = binding.itemPhotoPagerIndicator
            // With no child list, the indicator's visibility is left untouched.
            item.children?.data?.let {
                indicator.visibility = View.VISIBLE
                for (i in it.indices) {
                    indicator.add(i)
                }
            }
            pager.registerOnPageChangeCallback(
                PhotoPageChangeListener(
                    binding,
                    item,
                    fragment
                )
            )
            val isDoublePage: Boolean = (item.children?.data != null && item.children?.data?.isNotEmpty() == true)
            // Three children keep all three pages alive offscreen; no children or an empty list
            // keep one.
            pager.offscreenPageLimit = if (isDoublePage) item.children?.data?.size ?: 1 else 1
            if (fragment != null) {
                val adapter = PhotoPagerAdapter(fragment = fragment)
                // A carousel with no children yields an empty list; a non-carousel item with no
                // media URL yields null.
                val arr: MutableList<DataItem>? = if (item.mediaType == "CAROUSEL_ALBUM") {
                    ArrayList<DataItem>().apply {
                        if (item.children?.data?.isNotEmpty() == true) {
                            addAll(item.children?.data!!)
                        }
                    }
                } else {
                    item.mediaUrl?.let {
                        arrayListOf(DataItem(item.mediaType, item.id, item.mediaUrl))
                    }
                }
                adapter.submitList(arr)
                pager.adapter = adapter
            }
        }
    }

}
