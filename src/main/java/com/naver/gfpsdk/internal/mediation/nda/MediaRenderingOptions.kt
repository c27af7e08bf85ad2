/*
 * Holds everything a media renderer needs in one value: the target view group, click handling,
 * background and dim choices, the resolved theme, an optional mute view and badge image views,
 * which default to none.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.Theme
import android.view.ViewGroup
import android.widget.ImageView
import app.concurrent.ClickHandler

/**
 * 미디어 뷰 랜더링 옵션
 */
internal data class MediaRenderingOptions(
    override val clickHandler: ClickHandler,
    val mediaView: ViewGroup,
    val mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    val mediaBackgroundType: MediaBackgroundType,
    val enableMediaOverlayDim: Boolean,
    val resolvedTheme: Theme,
    val adMuteView: AdMuteView?,
    val imageBadgeViews: Map<String, ImageView> = emptyMap()
) : ClickHandlerProvider {

    /**
     * FullScreenAdRenderingOptions picks BLACK.
     */
    enum class MediaBackgroundType {
        NONE,
        BLACK,
        BLUR
    }

}
