package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.NativeData

/**
 * Sealed, so only this module's types can be holders returned by getDataAsset.
 */
sealed interface NativeMediaHolder : Keyed {
    fun getResourceType(): NativeData.Link
}
