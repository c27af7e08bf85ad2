/*
 * Bundles the resolved theme, optional rich-media options and a max-height provider, whose default
 * returns Int.MAX_VALUE so no height limit applies.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.MaxHeightProvider
import ad.config.Theme

internal data class MediaExtensionRenderingOptions(
    val resolvedTheme: Theme,
    val richMediaRenderingOptions: RichMediaRenderingOptions? = null,
    val maxHeightProvider: MaxHeightProvider = DEFAULT_MAX_HEIGHT_PROVIDER,
) {
    companion object {
        /**
         * The default never limits the height.
         */
        val DEFAULT_MAX_HEIGHT_PROVIDER: MaxHeightProvider = MaxHeightProvider { unlimitedHeight() }
        fun unlimitedHeight(): Int {
            return Int.MAX_VALUE
        }
    }
}
