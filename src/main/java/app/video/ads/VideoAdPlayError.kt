package app.video.ads

/**
 * An error while playing a video ad's media.
 */
class VideoAdPlayError : VideoAdException {
    constructor(errorCode: ErrorCode, message: String?) : super(ErrorType.PLAY, errorCode, message)

    constructor(errorCode: ErrorCode, cause: Throwable) : super(ErrorType.PLAY, errorCode, cause)
}
