/*
 * Supplies DiffUtil comparisons for category podcast items. Two items count as the same only when
 * they are equal and share a category. Their contents match when category, title, eng_title and
 * image_url all agree.
 */
package app.podcast.detail2

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel

class CategoryItemDiffCallback : DiffUtil.ItemCallback<CategoryPodCastItemModel>() {
    override fun areItemsTheSame(oldItem: CategoryPodCastItemModel, newItem: CategoryPodCastItemModel): Boolean = oldItem == newItem && oldItem.category == newItem.category

    override fun areContentsTheSame(oldItem: CategoryPodCastItemModel, newItem: CategoryPodCastItemModel): Boolean = oldItem.category == newItem.category && oldItem.title == newItem.title && oldItem.eng_title == newItem.eng_title && oldItem.image_url == newItem.image_url
}
