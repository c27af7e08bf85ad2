package ads.outstream.ui

/**
 * What the video ad view shows while it buffers or before its first frame: a thumbnail or the
 * spinner ([ThumbnailOptions]), or nothing ([NoBufferingOrThumbnailOption]).
 */
interface BufferingOrThumbnailVisibleOption

/** Leaves the buffering spinner and the thumbnail as they are. */
object NoBufferingOrThumbnailOption : BufferingOrThumbnailVisibleOption
