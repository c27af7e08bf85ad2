/*
 * Maps a parcelable tracker's fields onto MediaResource accessors, so callers using that type read
 * and set the fired flag, one-time flag and postfix through the playing, prepared, title and
 * URI-value methods.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import ad.core.MediaResource
import kotlinx.parcelize.Parcelize

/**
 * Event tracker holding a URI, a one-time flag, whether it has fired and a path postfix.
 */
@Parcelize
data class NonProgressEventTracker @JvmOverloads constructor(
    val _uri: String,
    val oneTime: Boolean,
    var fired: Boolean = false,
    var postfixPath: String = ""
) : MediaResource(), Parcelable {

    override fun getUri() = _uri
    override fun setPlaying(playing: Boolean) {
        fired = playing
    }

    override fun setUriValue(value: String) {
        // The value goes to the postfix, not _uri, which stays fixed after construction.
        postfixPath = value
    }

    override fun isPlaying() = fired
    override fun isPrepared() = oneTime
    override fun getTitle() = postfixPath

    override fun toString() =
        "NonProgressEventTracker(uri=" + getUri() + ", oneTime=" + isPrepared() + ", fired=" + isPlaying() +
            ", postfixPath=" + getTitle() + ")"
}
