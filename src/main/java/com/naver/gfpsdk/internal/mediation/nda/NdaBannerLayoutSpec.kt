/*
 * Supplies fixed banner dimensions to TemplateDimensions, which also receives the context and
 * hasCta. Every value is a constant except ctaWidth, which is 227 when a call-to-action is shown
 * and 194 when it is not.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import androidx.annotation.VisibleForTesting

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal class NdaBannerLayoutSpec(context: Context, hasCta: Boolean) : TemplateDimensions(context, hasCta) {
    override val iconSize = 375f

    override val logoSize = 165f

    override val ctaPadding = 15f

    override val ctaHeight = 57f

    // Depends on whether a call-to-action is shown
    override val ctaWidth: Float
        get() = if (hasCta) 227f else 194f

    override val thumbnailWidth = 157f

    override val thumbnailHeight = 46f

    override val contentHeight = 90f

    override val bodyHeight = 57f

    override val panelHeight = 201f

    override val mediaHeight = 201f

    override val headerHeight = 18f

    override val footerHeight = 18f

    override val titleGap = 13f
}
