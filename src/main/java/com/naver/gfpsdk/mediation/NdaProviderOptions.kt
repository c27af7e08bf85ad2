/*
 * Holds NDA provider settings for theme and out-stream video cache size. The Builder defaults
 * these to the light theme and -1. instance reads the NDA options registered in the SDK
 * properties.
 */
package com.naver.gfpsdk.mediation

import ad.config.AdSdk
import ad.config.AdTheme
import ad.config.Theme

class NdaProviderOptions(
    val theme: AdTheme, val outStreamVideoCacheSizeMb: Int
) : GfpProviderOptions {
    override val providerType: ProviderType
        get() = ProviderType.NDA

    class Builder {
        private var theme: AdTheme = Theme.LIGHT
        /**
         * Stays -1 unless set; the setter passes any value through without checks.
         */
        private var outStreamVideoCacheSizeMb = -1
        fun setTheme(theme: AdTheme) = apply { this.theme = theme }
        fun setOutStreamVideoCacheSizeMb(cacheSizeMb: Int) =
            apply { this.outStreamVideoCacheSizeMb = cacheSizeMb }

        fun build(): NdaProviderOptions = NdaProviderOptions(theme, outStreamVideoCacheSizeMb)

    }

    companion object {
        @JvmStatic
        val instance: NdaProviderOptions?
            get() = AdSdk.sdkProperties.findProviderOptions(ProviderType.NDA) as? NdaProviderOptions
    }
}
