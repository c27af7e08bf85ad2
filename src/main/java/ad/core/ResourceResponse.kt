package ad.core

import ad.config.AdImage
import com.naver.ads.video.vast.ResolvedVast

/**
 * What [ResourceLoader] loaded for a request: the images and the resolved VAST documents, each by
 * the tag its request carried.
 */
data class ResourceResponse(val images: Map<String, AdImage>, val resolvedVasts: Map<String, ResolvedVast>)
