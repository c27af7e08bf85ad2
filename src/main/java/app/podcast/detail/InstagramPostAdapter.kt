/*
 * Shows a list of InstagramItem entries as photo-pager rows. Each holder gets its own inflated
 * ItemPhotoPagerBinding and is bound with its item, its index and the optional fragment. After
 * release clears the fragment, later binds receive null.
 */
package app.podcast.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import app.databinding.ItemPhotoPagerBinding
import app.player.listeners.PhotoPagerViewHolder
import com.selrelix.zenneto.ui.search.model.InstagramItem

class InstagramPostAdapter(fragment: Fragment?) :
    ListAdapter<InstagramItem, PhotoPagerViewHolder>(InstagramPostDiffCallback()) {

    private var fragment: Fragment? = fragment

    fun release() {
        if (fragment != null) {
            fragment = null
        }
    }

    override fun onBindViewHolder(holder: PhotoPagerViewHolder, position: Int) {
        // The holder's bindingAdapterPosition replaces the passed position, so the item lookup and
        // the index given to bindPhotoPager both come from it.
        val position = holder.bindingAdapterPosition
        holder.bindPhotoPager(getItem(position), position, fragment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoPagerViewHolder {
        val binding: ItemPhotoPagerBinding =
            ItemPhotoPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoPagerViewHolder(binding)
    }

}
