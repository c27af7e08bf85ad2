package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.NativeData

/**
 * An asset of a native ad (a label or an image) under its key, with the link a click on it opens.
 * Sealed, so only this module's types can be holders returned by getDataAsset.
 */
sealed interface NativeAsset : Keyed {
    val link: NativeData.Link?
}
