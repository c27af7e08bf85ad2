package app.video.ads

/**
 * The media types of a VAST ad's media files that the ad player takes; a media file of any other
 * type is left out when the ad is optimized.
 */
enum class MimeType(val mimeType: String) {
    MP4("video/mp4"),
    WEBM("video/webm"),
    THREE_GPP("video/3gpp"),
}
