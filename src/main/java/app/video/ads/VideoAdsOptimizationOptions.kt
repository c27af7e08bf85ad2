/*
 * Two optimization settings: a bitrate cap in kilobits per second and the accepted media types.
 */
package app.video.ads

interface VideoAdsOptimizationOptions {
    val maxBitrateKbps: Int

    val mimeTypes: List<MimeType>
}
