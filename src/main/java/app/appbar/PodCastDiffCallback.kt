/*
 * Tells DiffUtil when two podcast entries are the same row and whether that row needs rebinding.
 */
package app.appbar

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.models.podcast.PodCastItemModel

internal class PodCastDiffCallback : DiffUtil.ItemCallback<PodCastItemModel>() {

    /**
     * True only when the models are equal by equals and also share programId and vodId.
     */
    override fun areItemsTheSame(oldItem: PodCastItemModel, newItem: PodCastItemModel): Boolean {
        return oldItem == newItem && (oldItem.programId == newItem.programId && oldItem.vodId== newItem.vodId)
    }

    /**
     * Changes in fields other than these four are not detected, so such rows are not rebound.
     */
    override fun areContentsTheSame(oldItem: PodCastItemModel, newItem: PodCastItemModel): Boolean {
        return (oldItem.programId == newItem.programId && oldItem.vodId== newItem.vodId
                && oldItem.fullProgramId == newItem.fullProgramId
                && oldItem.programTitle == newItem.programTitle)
    }
}
