/*
 * Immutable native image asset that pairs its key and optional click link with the image, optional
 * alternative text and optional style.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdImage
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.Style

data class ImageResource(
    override val key: String,
    override val link: NativeData.Link? = null,
    val image: AdImage,
    val altText: String? = null,
    val style: Style? = null
) : NativeAsset
