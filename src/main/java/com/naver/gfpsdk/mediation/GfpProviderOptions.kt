package com.naver.gfpsdk.mediation

/**
 * The SDK settings of one mediation provider (NdaProviderOptions for NDA), kept by the SDK's
 * properties at most once per [providerType] and looked up by it.
 */
interface GfpProviderOptions {
    val providerType: ProviderType
}
