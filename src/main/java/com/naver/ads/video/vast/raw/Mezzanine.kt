/*
 * Describes a mezzanine rendition's size, delivery and codec. Unlike MediaFile, its URI is
 * nullable and its delivery is required.
 */
package com.naver.ads.video.vast.raw

import ads.DeliveryMode
import ads.MediaType
import android.os.Parcelable

interface Mezzanine : Parcelable {
    val mediaType: MediaType
    val height: Int
    val width: Int
    val id: String?
    val delivery: DeliveryMode
    val type: String?
    val uri: String?
    val fileSize: Int?
    val codec: String?
}
