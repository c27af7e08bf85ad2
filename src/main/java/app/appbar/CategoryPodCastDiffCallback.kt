/*
 * Tells DiffUtil how to match category podcast items between list updates. An item keeps its
 * identity only when it is fully equal and in the same category, and its row is rebound when
 * category, title, eng_title or image_url differ.
 */
package app.appbar

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel

class CategoryPodCastDiffCallback : DiffUtil.ItemCallback<CategoryPodCastItemModel>() {

    override fun areItemsTheSame(oldItem: CategoryPodCastItemModel, newItem: CategoryPodCastItemModel): Boolean {
        return (oldItem == newItem) && (oldItem.category == newItem.category)
    }

    override fun areContentsTheSame(oldItem: CategoryPodCastItemModel, newItem: CategoryPodCastItemModel): Boolean {
        return (oldItem.category == newItem.category) && (oldItem.title == newItem.title) && (oldItem.eng_title == newItem.eng_title) && (oldItem.image_url == newItem.image_url)
    }
}
