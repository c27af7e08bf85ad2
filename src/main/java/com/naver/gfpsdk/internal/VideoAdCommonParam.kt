/*
 * Holds common video ad settings as a Parcelable so they can travel in a Bundle under
 * KEY_VIDEO_AD_COMMON_PARAM. fromBundle reads them back and otherwise falls back to one shared
 * default instance.
 */
package com.naver.gfpsdk.internal

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoAdCommonParam(
    val vastSkippable: Boolean,
    val vastMaxRedirect: Int,
    val videoLoadTimeout: Long
) : Parcelable {

    companion object {
        const val KEY_VIDEO_LOAD_TIMEOUT =
            "video_load_timeout"

        const val KEY_VIDEO_AD_COMMON_PARAM =
            "video_ad_common_param"

        const val DEFAULT_VIDEO_LOAD_TIMEOUT = 8000L

        private val DEFAULT: VideoAdCommonParam =
            VideoAdCommonParam(
                vastSkippable = false,
                vastMaxRedirect = 5,
                videoLoadTimeout = DEFAULT_VIDEO_LOAD_TIMEOUT
            )

        /**
         * Returns the same instance on every call; all of its fields are val.
         */
        fun getDefault(): VideoAdCommonParam =
            DEFAULT

        /**
         * A null bundle or no entry under the key yields getDefault(), so the result is never
         * null.
         */
        fun fromBundle(videoAdCommonParamBundle: Bundle?): VideoAdCommonParam =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later the parcelable is read through the typed getter rather than
                // the deprecated untyped one.
                videoAdCommonParamBundle?.getParcelable(KEY_VIDEO_AD_COMMON_PARAM, VideoAdCommonParam::class.java)
            } else {
                videoAdCommonParamBundle?.getParcelable<VideoAdCommonParam>(KEY_VIDEO_AD_COMMON_PARAM)
            } ?: getDefault()
    }
}
