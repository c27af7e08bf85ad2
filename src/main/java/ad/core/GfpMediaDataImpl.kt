/*
 * Holds native ad media data; by default the type is unknown and the aspect ratio is -1.
 */
package ad.core

import ad.config.MediaType
import ad.config.NativeMediaData

data class GfpMediaDataImpl @JvmOverloads constructor(
	override val mediaType: MediaType = MediaType.UNKNOWN,
	override val aspectRatio: Float = -1f,
	val videoController: VideoPlayer? = null
) : NativeMediaData {
	/**
	 * Gives back the optional video controller, so this is null when none was passed in.
	 */
	override val mainMedia: VideoPlayer?
		get() = videoController
}
