/*
 * Builds native ad views for template slots and computes GridLayout placement and margins for each
 * slot. create wraps a PodCastBottomAdapter around the slot's layout resource and defers binding
 * until that layout reports inflation. At that point bindAssets hands the GfpNativeAdView and ad
 * data to the SlotNativeTemplateView under R.id.assets_container. The two layout-param helpers
 * read a SlotGrid. createSlotLayoutParams places a slot by its group and span offset, and
 * createSlotMarginParams adds margins from the grid's padding and the rich media padding.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.NativeAdOptions
import ad.core.Orientation
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.GridLayout
import app.concurrent.ClickHandler
import app.concurrent.DeviceInfo
import app.concurrent.Preconditions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.mediation.nda.R

internal class NativeAdViewFactory {
    companion object {
        /**
         * Creates a ready-to-use native ad View, matching the given template slot, and binding the resolved ad to it.
         */
        @JvmStatic
        fun create(
            context: Context,
            nativeAdOptions: NativeAdOptions,
            adEventCallback: AdRenderer.AdEventCallback,
            resolvedAdForTemplate: NativeTemplateSlot,
            clickHandler: ClickHandler
        ): View {
            val layoutRoot = PodCastBottomAdapter(context)
            layoutRoot.setLayout(resolvedAdForTemplate.getSlotLayout().layoutRes, false)
            // Binding runs inside the inflation listener, because bindAssets looks up
            // assets_container in layoutRoot, which needs the inflated layout.
            layoutRoot.setOnInflatedListener(
                PodCastBottomAdapter.StringOptions { gfpNativeAdView: GfpNativeAdView? ->
                    bindAssets(
                        layoutRoot,
                        nativeAdOptions,
                        adEventCallback,
                        resolvedAdForTemplate,
                        clickHandler,
                        gfpNativeAdView
                    )
                })
            return layoutRoot
        }

        fun bindAssets(
            layoutRoot: PodCastBottomAdapter,
            nativeAdOptions: NativeAdOptions,
            adEventCallback: AdRenderer.AdEventCallback,
            resolvedAdForTemplate: NativeTemplateSlot,
            clickHandler: ClickHandler,
            view: GfpNativeAdView?
        ) {
            val nativeAdView = Preconditions.checkNotNull(view)
            // If the inflated layout has no view with id assets_container, assigning null to this
            // non-null type throws. A view of another type fails the cast.
            val slotNativeTemplateView: SlotNativeTemplateView = layoutRoot.findViewById(R.id.assets_container)
            slotNativeTemplateView.bindAndRenderView(
                nativeAdView,
                nativeAdOptions,
                adEventCallback,
                resolvedAdForTemplate,
                clickHandler
            )
        }

        /**
         * Places a slot in the grid: one spec is the group index, and the other is the slot's
         * offset within its group. The start is the sum of span sizes from the group's first slot
         * through viewIdx, minus the slot's own span. Example: group spans 1, 2, 1 with viewIdx as
         * the third slot give sum 4, start 3 and size 1. GridLayout.LayoutParams takes the row
         * spec first, so VERTICAL makes the group a row and the offset columns, and every other
         * orientation swaps them.
         */
        fun createSlotLayoutParams(viewIdx: Int, slotGrid: SlotGrid): GridLayout.LayoutParams {
            val slotGroupIdx = slotGrid.groupIndexOf(viewIdx)
            val itemAtLine = GridLayout.spec(slotGroupIdx, 1)

            var sizeAttempt = 0
            val countGroupSizeGradual = slotGrid.firstSlotOfGroup(slotGroupIdx)
            for (i in countGroupSizeGradual..viewIdx) {
                sizeAttempt += slotGrid.spanSizeOf(i)
            }
            val itemAtIndex: GridLayout.Spec? = GridLayout.spec(
                sizeAttempt - slotGrid.spanSizeOf(viewIdx),
                slotGrid.spanSizeOf(viewIdx)
            )

            return if (slotGrid.getOrientation() === Orientation.VERTICAL) {
                GridLayout.LayoutParams(itemAtLine, itemAtIndex)
            } else {
                GridLayout.LayoutParams(itemAtIndex, itemAtLine)
            }
        }

        /**
         * Margins are built in dp and converted to pixels at the end. The rich media offset
         * applies only when padding.hasOffset is true for the slot's group, and only to the
         * group's first and last slots. Spacing then adds a top (VERTICAL) or left (horizontal)
         * gap for every group but group 0, and the other gap between neighbours inside a group.
         * The two steps never write the same margin for one slot, and other orientations leave all
         * margins at 0.
         */
        fun createSlotMarginParams(
            context: Context,
            viewIdx: Int,
            richMediaPaddingInDp: Rect,
            slotGrid: SlotGrid
        ): GridLayout.LayoutParams {
            val gridLayoutParams = createSlotLayoutParams(viewIdx, slotGrid)

            val padding = slotGrid.getSlotsType().getPadding()

            val availableRawWeight = slotGrid.groupIndexOf(viewIdx)
            val firstViewIdxInGroup = slotGrid.firstSlotOfGroup(availableRawWeight)
            val isFirstElement = firstViewIdxInGroup == viewIdx
            val lastViewIdxInGroup = slotGrid.lastSlotOfGroup(availableRawWeight)
            val isLastElement = lastViewIdxInGroup == viewIdx

            var paddingLeftNotFirst = 0f
            var paddingTopNotFirst = 0f
            var paddingRightLast = 0f
            var paddingBottomLast = 0f

            val hasOffsetAtIndex = padding.hasOffset(availableRawWeight)
            val orientation = slotGrid.getOrientation()

            if (hasOffsetAtIndex) {
                when (orientation) {
                    Orientation.VERTICAL -> {
                        if (isFirstElement) paddingLeftNotFirst = richMediaPaddingInDp.left.toFloat()
                        if (isLastElement) paddingRightLast = richMediaPaddingInDp.right.toFloat()
                    }

                    Orientation.HORIZONTAL_LINE, Orientation.HORIZONTAL -> {
                        if (isFirstElement) paddingTopNotFirst = richMediaPaddingInDp.top.toFloat()
                        if (isLastElement) paddingBottomLast = richMediaPaddingInDp.bottom.toFloat()
                    }

                    else -> {}
                }
            }

            when (orientation) {
                Orientation.VERTICAL -> {
                    if (availableRawWeight != 0) paddingTopNotFirst = padding.verticalSpacing
                    if (!isFirstElement) paddingLeftNotFirst = padding.horizontalSpacing
                }

                Orientation.HORIZONTAL_LINE, Orientation.HORIZONTAL -> {
                    if (availableRawWeight != 0) paddingLeftNotFirst = padding.horizontalSpacing
                    if (!isFirstElement) paddingTopNotFirst = padding.verticalSpacing
                }

                else -> {}
            }

            gridLayoutParams.setMargins(
                DeviceInfo.dpToPixels(context, paddingLeftNotFirst.toDouble()),
                DeviceInfo.dpToPixels(context, paddingTopNotFirst.toDouble()),
                DeviceInfo.dpToPixels(context, paddingRightLast.toDouble()),
                DeviceInfo.dpToPixels(context, paddingBottomLast.toDouble())
            )
            return gridLayoutParams
        }
    }
}
