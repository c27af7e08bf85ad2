/*
 * Helpers that settle provider-wide choices for NDA ads: video cache size, themes, host params,
 * mute feedback reasons and creative ids in video tracking info. The cache and theme helpers read
 * the NdaProviderOptions singleton at call time, so their results follow its current values. A
 * missing provider theme falls back to LIGHT.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdTheme
import ad.config.BannerAdOptions
import ad.config.HostParam
import ad.config.MuteReason
import ad.config.NativeAdOptions
import ad.config.NativeSimpleAdOptions
import ad.config.Theme
import ad.core.VideoOptions
import ads.outstream.ui.CacheManager
import ads.outstream.ui.VideoPlayer
import android.content.Context
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.mediation.NdaProviderOptions
import com.naver.gfpsdk.mediation.nda.R

object NdaAdUtils {

    const val THEME_KEY = "theme"

    @JvmStatic
    fun applyCacheSettings() {
        // With no provider options or no cache size set, capacity is -1, which disables the player
        // cache. Any value of 0 or less disables it too, and the raw value is still passed to
        // CacheManager when an instance exists.
        val capacityMb = NdaProviderOptions
            .instance
            ?.outStreamVideoCacheSizeMb
            ?: -1
        VideoPlayer.cacheEnabled = capacityMb > 0
        CacheManager.getInstance()?.cacheSizeMb = capacityMb
    }

    @JvmStatic
    fun buildHostParam(bannerAdOptions: BannerAdOptions): HostParam {
        // A host param given by the caller is used as it is. Otherwise a new one carries only the
        // theme meta param, set to the default theme's resolved key.
        return bannerAdOptions.hostParam ?: HostParam.Builder()
            .addMetaParam(THEME_KEY, getDefaultTheme().resolvedTheme.key)
            .build()
    }

    /**
     * If the meta param lacks the theme key, or parse yields null, the default theme is used.
     */
    @JvmStatic
    fun getBannerTheme(bannerAdOptions: BannerAdOptions): AdTheme = AdTheme.parse(
        bannerAdOptions
            .hostParam
            ?.metaParam
            ?.takeIf { it.containsKey(THEME_KEY) }
            ?.get(THEME_KEY)
    ) ?: getDefaultTheme()

    fun getDefaultTheme(): AdTheme = NdaProviderOptions
        .instance
        ?.theme
        ?: Theme.LIGHT

    @JvmStatic
    fun getNativeSimpleTheme(nativeSimpleAdOptions: NativeSimpleAdOptions): AdTheme {
        return nativeSimpleAdOptions.theme ?: getDefaultTheme()
    }

    @JvmStatic
    fun getNativeTheme(nativeAdOptions: NativeAdOptions): AdTheme {
        return nativeAdOptions.theme ?: getDefaultTheme()
    }

    @JvmStatic
    fun createMuteFeedbackList(context: Context, muteUrl: String) = context.resources
        .let { resources ->
            val codes = resources.getStringArray(R.array.gfp__ad__ad_mute_feedback_codes)

            val descResIds = listOf(
                R.string.gfp__ad__ad_mute_feedback_desc_one,
                R.string.gfp__ad__ad_mute_feedback_desc_two,
                R.string.gfp__ad__ad_mute_feedback_desc_three,
                R.string.gfp__ad__ad_mute_feedback_desc_four,
                R.string.gfp__ad__ad_mute_feedback_desc_five,
                R.string.gfp__ad__ad_mute_feedback_desc_six
            )

            // Codes and the six descriptions are paired by index, so the list has min(codes.size,
            // 6) entries: four codes give four reasons, and eight codes give six, dropping the
            // last two codes.
            descResIds
                .take(codes.size)
                .mapIndexed { index, descResId ->
                    MuteReason(
                        muteUrl,
                        codes[index],
                        resources.getString(descResId),
                        descResId
                    )
                }
                .toList()
        }

    fun attachCreativeId(adInfo: AdInfo?, nativeAdOptions: NativeAdOptions): VideoOptions {
        // Returns the options' media layout with the ad's creative id in its QoE tracking info (the
        // layout and the info are immutable, so a copy); without that info the layout is returned as
        // it is, and a null adInfo clears the creative id.
        val mediaLayout = nativeAdOptions.mediaLayout
        val qoeTrackingInfo = mediaLayout.qoeTrackingInfo ?: return mediaLayout
        return mediaLayout.copy(qoeTrackingInfo = qoeTrackingInfo.copy(creativeId = adInfo?.creativeId.orEmpty()))
    }
}
