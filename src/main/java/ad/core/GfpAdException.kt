/*
 * Exception carrying an ad error code, a sub-code string and an optional error level, from which
 * the full constructor builds a matching GfpError; the message-only constructor delegates with
 * INTERNAL_ERROR and "GFP_INTERNAL_ERROR".
 */
package ad.core

import ad.config.AdErrorCode
import ad.config.ErrorLevel
import com.naver.gfpsdk.GfpError

open class GfpAdException : Exception {

    val gfpError: GfpError

    val errorType: AdErrorCode

    val errorSubCode: String

    val errorLevel: ErrorLevel?

    constructor(message: String) : this(message, AdErrorCode.INTERNAL_ERROR, "GFP_INTERNAL_ERROR") {
    }

    constructor(
        message: String,
        errorType: AdErrorCode,
        errorSubCode: String,
        errorLevel: ErrorLevel? = ErrorLevel.ERROR
    ) : super(message) {
        this.errorType = errorType
        this.errorSubCode = errorSubCode
        this.errorLevel = errorLevel
        // Built after the three fields are assigned, so the GfpError mirrors exactly those values.
        this.gfpError = GfpError.invoke(this.errorType, this.errorSubCode, message, this.errorLevel)
    }
}
