package ads.outstream.ui

/**
 * Which companions a slot takes: only end cards (shown when the video ends) or only the ones
 * shown along with the video.
 */
enum class RenderingType {
    ALLOW_ONLY_END_CARD,
    ALLOW_ONLY_CONCURRENT,
}
