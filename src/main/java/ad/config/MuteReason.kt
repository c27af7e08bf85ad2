/*
 * Holds a mute reason's text and builds its tracking URL by inserting the code at the placeholder.
 */
package ad.config

class MuteReason(
    muteUrl: String,
    code: String,
    val description: String,
    val descriptionResId: Int,
) {
    val trackingUrl: String = muteUrl.replace(REASON_PLACEHOLDER, code)

    companion object {
        const val REASON_PLACEHOLDER = "\${ADMUTE_REASON}"
    }
}
