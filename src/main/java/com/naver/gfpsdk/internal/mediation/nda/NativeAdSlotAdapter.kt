/*
 * RecyclerView list adapter that turns native template slots into item views. Each slot's layout
 * supplies the view type, the matching template type creates the holder, and binding sizes the
 * item from the slot grid. It then resolves a template ad for the slot and renders it into the
 * holder's root view using the shared click handler and ad options. Rendering and error events go
 * to the shared callback, and any failure while binding is reported there as one native rendering
 * error.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotTemplateType
import ad.config.AdErrorCode
import ad.config.NativeAdOptions
import app.concurrent.ClickHandler
import app.concurrent.Preconditions

internal class NativeAdSlotAdapter(
    private val clickHandler: ClickHandler,
    private val nativeAdOptions: NativeAdOptions,
    private val slotGrid: SlotSizeCalculator,
    private val callback: AdRenderer.RendererCallback
) : ListAdapter<NativeTemplateSlot, PlayerListener>(DiffCallback) {

    /**
     * Maps each list entry to its index, or NO_ITEM_ID when it differs from the item at position,
     * and keeps the first index. Equal slots therefore share one id: in [A, B, A], position 2 gets
     * id 0. If no entry matches, the id is NO_ITEM_ID.
     */
    override fun getItemId(position: Int): Long =
        getItem(position)
            .let { item ->
                currentList.mapIndexed { index, nativeTemplateSlot ->
                    if (nativeTemplateSlot == item) index.toLong() else NO_ITEM_ID
                }.firstOrNull { it >= 0 }
            }
            ?: NO_ITEM_ID

    override fun getItemViewType(position: Int) = getItem(position).slotLayout.viewType

    /**
     * The view type must map to a template type, and the null check guards against a type with
     * none.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlayerListener =
        Preconditions.checkNotNull(SlotTemplateType.fromViewType(viewType))
            .createView(parent)

    override fun onBindViewHolder(
        holder: PlayerListener,
        position: Int
    ) {
        // This grid size goes to bindAndGetClickableViews. The inner `size` below shadows it and
        // only sets layout params.
        val size = slotGrid.getItemSize(position)
        // Layout params change only when slotSizes has an entry for this position. Values are
        // truncated, so a width of 120.7 becomes 120.
        slotGrid.slotSizes?.get(position)?.let { size ->
            holder.itemView.layoutParams.apply {
                width = size.width.toInt()
                height = size.height.toInt()
            }
        }
        holder.bind { viewHolder, rootView ->
            runCatching {
                // Read inside the bind lambda, so it uses the position captured when this bind
                // call ran.
                val slot: NativeTemplateSlot = getItem(position)
                val rootView = Preconditions.checkNotNull(rootView)

                val slotView = Preconditions.checkNotNull(viewHolder.templateView)

                // The callback serves as both the rendering and the error listener.
                val adapter = NativeTemplateAdapter.Factory.resolveTemplateAd(
                    slot = slot,
                    options = nativeAdOptions
                ).also {
                    it.setRenderingListener(callback)
                    it.setErrorListener(callback)
                }

                val bond: Map<ClickableViewTag, View?> = slotView.bindAndGetClickableViews(
                    rootView,
                    slot,
                    nativeAdOptions,
                    size
                )

                val options = NativeRenderingOptions(
                    clickHandler = clickHandler,
                    bond,
                    rootView,
                    nativeAdOptions
                )

                adapter.render(rootView.context, options)
            }.onFailure {
                callback.onAdError(
                    GfpError(
                        AdErrorCode.NATIVE_RENDERING_ERROR,
                        "GFP_FAILED_TO_BIND_SLOT_VIEW",
                        "Failed to bind SlotViewHolder"
                    )
                )
            }
        }
    }

    companion object {
        const val NO_ITEM_ID = -1L
    }

    /**
     * Both checks use equals, so a slot whose data changed is treated as a removed item plus a new
     * one, not as an update.
     */
    object DiffCallback : DiffUtil.ItemCallback<NativeTemplateSlot>() {
        override fun areItemsTheSame(
            oldItem: NativeTemplateSlot,
            newItem: NativeTemplateSlot
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: NativeTemplateSlot,
            newItem: NativeTemplateSlot
        ): Boolean = oldItem == newItem
    }
}
