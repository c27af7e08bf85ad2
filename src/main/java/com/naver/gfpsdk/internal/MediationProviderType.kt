/*
 * Lists the mediation provider configuration classes as enum constants, each holding one fully
 * qualified class name as a string. The companion gathers every constant's name into a set, so
 * callers get all names in one call without walking the enum themselves.
 */
package com.naver.gfpsdk.internal

/**
 * Class names are held only as strings, so this file never references those classes directly.
 */
enum class MediationProviderType(
    val className: String,
) {
    FAN_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.FanProviderConfiguration"),
    DFP_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.DfpProviderConfiguration"),
    IMA_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.ImaProviderConfiguration"),
    INMOBI_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.InMobiProviderConfiguration"),
    NDA_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.NdaProviderConfiguration"),
    NDA_VIDEO_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.NdaVideoProviderConfiguration"),
    UNITY_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.UnityProviderConfiguration"),
    APPLOVIN_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.AppLovinProviderConfiguration"),
    VUNGLE_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.VungleProviderConfiguration"),
    DT_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.DtProviderConfiguration"),
    IRONSOURCE_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.IronSourceProviderConfiguration"),
    APS_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.ApsProviderConfiguration"),
    LAN_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.LanProviderConfiguration"),
    CHARTBOOST_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.ChartboostProviderConfiguration"),
    BIDMACHINE_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.BidMachineProviderConfiguration");

    companion object {
        /**
         * A getter, not a stored field: each read rebuilds the set from values(), keeping
         * declaration order, and equal names would collapse into one entry.
         */
        private val classNames: Set<String>
            get() = values().map { it.className }.toSet()

        /**
         * Returns a newly built set of fifteen names on every call.
         */
        @JvmStatic
        fun getAllClassNames(): Set<String> = classNames
    }
}
