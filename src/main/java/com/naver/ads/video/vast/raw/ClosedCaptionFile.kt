/*
 * A closed-caption file's address, MIME type and language, parcelable.
 */
package com.naver.ads.video.vast.raw

import android.os.Parcelable

interface ClosedCaptionFile : Parcelable {
    val type: String?
    val language: String?
    val uri: String?
}
