/*
 * Parcelable click-through target with its tracking URLs, empty unless given.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResolvedAdChoices(
    val clickThrough: String,
    val clickTrackings: List<String> = listOf()
) : Parcelable
