/*
 * A verification vendor with its script, parameters and the not-executed tracking URL, parcelable.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

interface Verification : Parcelable {
    val vendor: String
    val javaScriptResource: JavaScriptResource?
    val verificationNotExecutedUrl: String?
    val verificationParameters: String?
}
