/*
 * Groups the settings for rendering an ad in a web view: whether a JS tag is used, the size mode,
 * host parameters and the resolved theme.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.HostParam
import ad.config.SizeMode
import ad.config.Theme

data class NdaAdWebViewRenderingOptions(
    val useJsTag: Boolean,
    val layoutType: SizeMode,
    val hostParam: HostParam,
    val resolvedTheme: Theme,
)
