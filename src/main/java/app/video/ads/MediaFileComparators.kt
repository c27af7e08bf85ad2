/*
 * Holds bitrate orderings used to rank media files, comparing MediaFile objects by bitrate alone.
 */
package app.video.ads

import com.naver.ads.video.vast.raw.MediaFile
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.reverseOrder
import kotlin.comparisons.then

internal object MediaFileComparators {

    val lowestFirst: Comparator<Int> = naturalOrder()

    val bestQualityFirst: Comparator<Int> = reverseOrder()

    fun bestBelowMaxBitrateFirst(optimizationOptions: VideoAdsOptimizationOptions): Comparator<MediaFile> {
        val comparator = bestBelowMaxBitrateFirst(optimizationOptions.maxBitrateKbps)
        return Comparator { o1, o2 -> comparator.compare(o1.bitrate, o2.bitrate) }
    }

    fun bestBelowMaxBitrateFirst(maxBitrateKbps: Int): Comparator<Int> {
        return Comparator<Int> { o1, o2 ->
            val preferredO1: Int = if (o1 > maxBitrateKbps) o1 else -1
            val preferredO2: Int = if (o2 > maxBitrateKbps) o2 else -1
            preferredO1.compareTo(preferredO2)
        }.let { comparator ->
            comparator.then(bestQualityFirst)
        }
    }
}
