/*
 * A verification script's address, its framework and whether a browser is optional.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

interface JavaScriptResource : Parcelable {
    val apiFramework: String
    val browserOptional: Boolean?
    val uri: String?
}
