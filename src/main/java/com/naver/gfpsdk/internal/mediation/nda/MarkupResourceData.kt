package com.naver.gfpsdk.internal.mediation.nda

import app.ads.AdWebViewSize

/**
 * A markup asset of a resolved ad under its key: the ad's HTML, the base URL it loads against and the size of the
 * web view it is shown in (the banner's "main_markup", which `MarkupAdRenderer` renders).
 */
data class MarkupResourceData(
    override val key: String,
    val adm: String,
    val baseUrl: String?,
    val size: AdWebViewSize,
) : Keyed
