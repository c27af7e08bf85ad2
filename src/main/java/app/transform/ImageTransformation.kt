package app.transform

/**
 * A change applied to an image after it is decoded (the image loader's transformation), which an image request
 * carries; `ImageRequestConfig` and `MediaRequestFactory` hand it on, and nothing in the project calls a member of it.
 */
interface ImageTransformation
