package properties

/**
 * The advertising identity the ad SDK sends with its requests; EMPTY_ADVERTISING_PROPERTIES when none could be read.
 */
data class AdvertisingProperties(
    val advertiserId: String? = null,
    val isLimitAdTracking: Boolean = false,
    val appSetId: String? = null,
) {
    companion object {
        @JvmField
        val EMPTY_ADVERTISING_PROPERTIES = AdvertisingProperties()
    }
}
