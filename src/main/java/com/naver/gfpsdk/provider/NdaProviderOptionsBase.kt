/*
 * Sealed base for NDA options: the provider type is always NDA, and subclasses supply the theme.
 */
package com.naver.gfpsdk.provider

import core.AdTheme

import mediation.ProviderType
import mediation.ProviderOptions

sealed class NdaProviderOptionsBase : ProviderOptions {

    override val providerType: ProviderType?
        get() = ProviderType.NDA

    abstract val theme: AdTheme
}
