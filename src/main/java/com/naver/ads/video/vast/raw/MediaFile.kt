/*
 * Describes one media file entry with its URI, dimensions, bitrate and its optional limits,
 * delivery mode, MIME type and codec, as a Parcelable.
 */
package com.naver.ads.video.vast.raw

import ads.DeliveryMode
import ads.MediaType
import android.os.Parcelable

interface MediaFile : Parcelable {
    val mediaType: MediaType
    val bitrate: Int
    val minBitrate: Int?
    val maxBitrate: Int?
    val height: Int
    val width: Int
    val id: String?
    val delivery: DeliveryMode?
    val type: String?
    val scalable: Boolean?
    val maintainAspectRatio: Boolean?
    val apiFramework: String?
    val uri: String
    val fileSize: Int?
    val codec: String?
}
