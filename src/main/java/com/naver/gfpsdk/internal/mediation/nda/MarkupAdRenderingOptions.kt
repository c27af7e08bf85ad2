/*
 * Immutable data holder carrying a ClickHandler, which satisfies ClickHandlerProvider, plus an
 * AdDisplayConfig, a JS tag flag, a SizeMode and BannerAdOptions.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.BannerAdOptions
import ad.config.SizeMode
import app.concurrent.ClickHandler
import ad.display.AdDisplayConfig

internal data class MarkupAdRenderingOptions(
    override val clickHandler: ClickHandler,
    val mraidPlacementType: AdDisplayConfig,
    val useJsTag: Boolean,
    val layoutType: SizeMode,
    val bannerAdOptions: BannerAdOptions
) : ClickHandlerProvider
