package app.video.ads

/**
 * An error while loading video ads (requesting, fetching or parsing VAST).
 */
class VideoAdLoadError : VideoAdException {
    constructor(errorCode: ErrorCode, message: String?) : super(ErrorType.LOAD, errorCode, message)

    constructor(errorCode: ErrorCode, cause: Throwable) : super(ErrorType.LOAD, errorCode, cause)

    constructor(errorCode: ErrorCode, message: String?, cause: Throwable) :
        super(ErrorType.LOAD, errorCode, message, cause)
}
