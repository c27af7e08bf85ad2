package ad.config

/**
 * Told when the user shows interest in an ad (the ad view came into sight).
 */
fun interface UserShowInterestListener {
    fun onUserShowInterest()
}
