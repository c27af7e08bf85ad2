package ad.media

/**
 * The options of one VAST request that the parser follows: how many wrapper redirects it follows,
 * how long it waits for a document, whether several ads may come back, and the AdChoices it needs.
 */
interface VastCallback {
    val allowMultipleAds: Boolean
    val maxRedirects: Int
    val vastLoadTimeout: Long

    /** 1 when the resolved ads must carry AdChoices. */
    val adChoiceNeeded: Int

    /** A privacy URL that replaces the one of the answer, or null. */
    val alteredPrivacyUrl: String?
}
