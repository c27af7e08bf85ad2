/*
 * Keeps a photo pager's indicator and mute button in step with the selected page. It rebinds the
 * mute click action to the new position and shows the button only when the media on that page is a
 * video.
 */
package app.player.listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ItemPhotoPagerBinding
import app.ui.events.ClickAction
import com.selrelix.zenneto.ui.search.model.InstagramItem

class PhotoPageChangeListener(private val binding: ItemPhotoPagerBinding, private val item: InstagramItem, private val fragment: Fragment?): ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val indicator = binding.itemPhotoPagerIndicator
        if(indicator.visibility == View.VISIBLE) {
            indicator.select(position)
        }
        binding.itemPhotoPagerMute.let { button ->
            //클릭 이벤트 처리
            binding.muteClick = ClickAction(button, fragment, position, 2)
            // When the children list is non-empty, the child at this position decides; otherwise
            // the item's own media type decides, so a single video item shows the button.
            button.visibility = if(item.children != null && item.children?.data?.let { it.count() > 0 } == true) {
                if(item.children?.data?.get(position)?.mediaType == "VIDEO") View.VISIBLE else View.GONE
            } else {
                if(item.mediaType == "VIDEO") View.VISIBLE else View.GONE
            }
        }
    }
}
