package com.naver.gfpsdk.mediation

import ad.core.AdNetwork

/**
 * The mediation providers, one for each configuration in MediationProviderType, with the render
 * types whose ads each one renders. c2sRenderType is the render type under which a provider that
 * bids on the client is announced to the ad server; none of these providers does.
 */
enum class ProviderType(
    val renderTypes: Set<AdNetwork>,
    val c2sRenderType: AdNetwork? = null
) {
    FAN(setOf(AdNetwork.FAN)),
    DFP(setOf(AdNetwork.DFP)),
    IMA(setOf(AdNetwork.IMA)),
    INMOBI(setOf(AdNetwork.INMOBI)),
    NDA(
        setOf(
            AdNetwork.NDA_BANNER,
            AdNetwork.NDA_BANNER_JS,
            AdNetwork.NDA_BANNER_JS_TAG,
            AdNetwork.NDA_NATIVE_SIMPLE,
            AdNetwork.NDA_NATIVE_NORMAL
        )
    ),
    NDA_VIDEO(setOf(AdNetwork.NDA_VIDEO)),
    UNITY(setOf(AdNetwork.UNITY)),
    APPLOVIN(setOf(AdNetwork.APPLOVIN)),
    VUNGLE(setOf(AdNetwork.VUNGLE)),
    DT(setOf(AdNetwork.DT)),
    IRONSOURCE(setOf(AdNetwork.IS)),
    APS(setOf(AdNetwork.APS)),
    LAN(setOf(AdNetwork.LAN)),
    CHARTBOOST(setOf(AdNetwork.CHARTBOOST)),
    BIDMACHINE(setOf(AdNetwork.BIDMACHINE));

    companion object {
        /**
         * The provider that renders the given render type code, or null for an unknown code.
         */
        @JvmStatic
        fun fromRenderType(renderType: String?): ProviderType? {
            val adNetwork = AdNetwork.findByCode(renderType) ?: return null
            return values().firstOrNull { adNetwork in it.renderTypes }
        }
    }
}
