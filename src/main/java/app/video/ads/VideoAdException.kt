/*
 * Ad failure exception carrying an error type and code beside the usual message and cause; every
 * constructor requires both, so neither field is left unset.
 */
package app.video.ads

open class VideoAdException : Exception {
    val errorType: ErrorType
    val errorCode: ErrorCode

    constructor(errorType: ErrorType, errorCode: ErrorCode, message: String?) : super(message) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    constructor(errorType: ErrorType, errorCode: ErrorCode, cause: Throwable) : super(cause) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    constructor(errorType: ErrorType, errorCode: ErrorCode, message: String?, cause: Throwable) : super(
        message,
        cause
    ) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    companion object {
        /**
         * Key names for request and media details; this class itself never reads them.
         */
        const val KEY_REQUEST_SOURCE: String = "requestSource"
        const val KEY_MEDIA_TYPE: String = "mediaType"
        const val KEY_MEDIA_DELIVERY: String = "mediaDelivery"
        const val KEY_MEDIA_URL: String = "mediaUrl"
    }
}
