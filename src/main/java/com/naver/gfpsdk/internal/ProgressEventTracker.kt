/*
 * Parcelable progress event tracker holding a URI, a one-time flag, an offset, and a mutable fired
 * flag and postfix path, all exposed through MediaResource's accessors.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import ad.core.MediaResource
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProgressEventTracker @JvmOverloads internal constructor(
    val _uri: String,
    val oneTime: Boolean,
    val offset: Long,
    var fired: Boolean = false,
    var postfixPath: String = ""
) :
    MediaResource(),
    Parcelable {

    // As in NonProgressEventTracker: playing is fired, prepared is oneTime, title is postfixPath.
    override fun getUri() = _uri
    /**
     * fired and postfixPath are var and part of the data class, so these setters change equals and
     * hashCode.
     */
    override fun setPlaying(playing: Boolean) {
        fired = playing
    }

    override fun setUriValue(value: String) {
        postfixPath = value
    }

    override fun isPlaying() = fired
    override fun isPrepared() = oneTime
    override fun getTitle() = postfixPath
}
