/*
 * Sealed markup variants, each carrying its string value and a fixed score: Html 1.2, IFrame 1.0,
 * Image 0.8.
 */
package ad.media

sealed class MarkupValue(
    open val value: String,
    open val score: Double
) {
    data class Html(override val value: String) : MarkupValue(value, 1.2)
    data class Image(override val value: String) : MarkupValue(value, 0.8)
    data class IFrame(override val value: String) : MarkupValue(value, 1.0)
}
