/*
 * Loads the images and parsed VAST documents that a ResourceRequest asks for and reports them
 * together. A TaskCompletionTracker sized to requestCount collects one completion or failure per
 * resource. Images go through ImageCache.loadAll, and VAST sources go through a parser from
 * OptionsFactory. Each success is stored under its "tag" string in one of two maps. When the
 * tracker reports all tasks done, the callback gets a ResourceResponse with both maps; an error
 * routed through the tracker reaches onFailure as an IllegalStateException.
 */
package ad.core

import ad.config.AdImage
import ad.media.OptionsFactory
import ad.media.VastErrorCallback
import android.content.res.Resources
import android.os.Bundle
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.concurrent.TaskCompletionTracker
import app.video.ads.VideoAdLoadError
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.raw.Extension
import com.naver.gfpsdk.internal.ResourceRequest
import image.loader.ImageCallback
import image.loader.ImageCache
import image.loader.ImageRequest
import kotlin.jvm.JvmStatic

object ResourceLoader {
    @JvmStatic
    fun load(resourceRequest: ResourceRequest, callback: ResourceRequestCallback) {
        // A count of zero or less reports success at once with empty maps, without reading the
        // request lists.
        if (resourceRequest.requestCount <= 0) {
            return callback.onSuccess(resourceRequest, ResourceResponse(emptyMap(), emptyMap()))
        }
        // These maps are filled from the async callbacks and handed over when the tracker
        // completes. A repeated tag overwrites the earlier entry but still counts as a completion,
        // so two images tagged "logo" give one map entry and two completions.
        val images = mutableMapOf<String, AdImage>()
        val vastResults = mutableMapOf<String, ResolvedVast>()
        // The tracker expects exactly requestCount completions, so it must equal the number of image
        // requests plus VAST requests, or success is never reported.
        val tracker = object : TaskCompletionTracker(resourceRequest.requestCount) {
            override fun onAllTasksCompleted() {
                callback.onSuccess(resourceRequest, ResourceResponse(images, vastResults))
            }

            override fun onCompletedByError(errorMessage: String) {
                callback.onFailure(resourceRequest, IllegalStateException(errorMessage))
            }
        }
        resourceRequest.imageRequests
            .takeIf { it.isNotEmpty() }
            ?.also { requests ->
                ImageCache.loadAll(requests, object: ImageCallback{
                    override fun onFailure(request: ImageRequest, e: Exception) {
                        tracker.taskFailed(e.message ?: "Failed to request image.")
                    }

                    override fun onResponse(request: ImageRequest, response: Bitmap) {
                        // The tag must be a String under "tag" in a Bundle; tags of another type
                        // or a missing key fail the task.
                        val tag = (request.tags as? Bundle)?.getString("tag");
                        when {
                            tag != null -> {
                                // The bitmap is wrapped with system resources, so scaling is left
                                // to the request's scale rather than to the app's display metrics.
                                images[tag] = AdImage(
                                    drawable = BitmapDrawable(Resources.getSystem(), response),
                                    uri = request.uri,
                                    scale = request.scale,
                                    width = response.width,
                                    height = response.height,
                                )
                                tracker.taskCompleted()
                            }
                            else -> {
                                tracker.taskFailed("Tag is required.")
                            }
                        }
                    }
                })
            }
        // Each video request is one task. A source that is not a VastRequestSource fails its task
        // at once instead of being parsed.
        val videoAdRequests = resourceRequest.videoAdsRequests
        when {
            videoAdRequests.isNotEmpty() -> {
                videoAdRequests.forEach { request ->
                    val source = request.source
                    if (source is VastRequestSource) {
                        // A new parser is created for each request, all built from the same
                        // optimization options.
                        OptionsFactory.create(resourceRequest.videoAdsOptimizationOptions)
                            .parse(source, request, object :
                                VastErrorCallback {
                                override fun onFailedToParse(error: VideoAdLoadError, extensions: List<Extension>) {
                                    tracker.taskFailed(error.message ?: "Failed to parse ResolvedVast.")
                                }

                                override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
                                    // The tag is read from the request's extra bundle only after
                                    // parsing, so a request without one is parsed in full and then
                                    // fails.
                                    val tag = request.extra?.getString("tag");
                                    when {
                                        tag != null -> {
                                            vastResults[tag] = resolvedVast
                                            tracker.taskCompleted()
                                        }
                                        else -> {
                                            tracker.taskFailed("Tag is required.")
                                        }
                                    }
                                }
                            })
                    } else {
                        tracker.taskFailed("Source is not instance of VastRequestSource.")
                    }
                }
            }
        }
    }
}
