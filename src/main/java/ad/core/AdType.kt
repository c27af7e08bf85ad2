package ad.core

/**
 * The product type of an ad request; the mediation reports it by [code] and picks its adapters by it.
 */
enum class AdType(val code: String) {
    BANNER("banner"),
    REWARDED("rewarded"),
    INTERSTITIAL("interstitial")
}
