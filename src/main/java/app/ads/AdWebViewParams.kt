package app.ads

import ad.display.AdDisplayConfig
import app.concurrent.ClickHandler

/**
 * What an ad web view is made with: the base URL its markup loads against, its size, its MRAID placement type and
 * the click handler that opens the pages the ad links to.
 */
class AdWebViewParams(
    val baseUrl: String?,
    val adWebViewSize: AdWebViewSize,
    val placementType: AdDisplayConfig,
    val clickHandler: ClickHandler,
)
