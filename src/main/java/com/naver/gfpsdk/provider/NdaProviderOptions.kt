/*
 * Holds the theme for NDA ads. Instances are made through Builder, which starts from
 * DefaultTheme.LIGHT and returns itself from setTheme so calls can be chained before build.
 */
package com.naver.gfpsdk.provider

import core.AdTheme
import core.DefaultTheme

class NdaProviderOptions internal constructor(
    override val theme: AdTheme,
) : NdaProviderOptionsBase() {

    private constructor(builder: Builder) : this(builder.theme)

    class Builder {
        internal var theme: AdTheme = DefaultTheme.LIGHT

        fun setTheme(theme: AdTheme): Builder {
            this.theme = theme
            return this
        }

        fun build(): NdaProviderOptions = NdaProviderOptions(this)
    }
}
