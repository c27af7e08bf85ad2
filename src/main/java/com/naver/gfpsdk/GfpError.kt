package com.naver.gfpsdk

import ad.config.AdErrorCode
import ad.config.ErrorLevel
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * # The GfpError indicates an error that occurred during an ad request.
 * */
@Parcelize
data class GfpError(
    /**
     * The type of the error, which also provides the [errorCode].
     */
    val errorType: AdErrorCode,
    /**
     * A `String` representing a sub-code error of the [errorCode] that occurred during the AdRequest.
     * You can append the error code and sub-code to identify the specific problem.
     */
    val errorSubCode: String,
    /**
     * A `String` value describing the error that occurred during the AdRequest.
     */
    val errorMessage: String,
    /**
     * The level of the error.
     */
    val stat: ErrorLevel,
) : Parcelable {

    /**
     * @see AdErrorCode.errorCode
     */
    @IgnoredOnParcel
    val errorCode: Int = errorType.errorCode

    /**
     * Factory with optional message and level: a null message falls back to the error type's
     * default message and a null level to ERROR.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        operator fun invoke(
            errorType: AdErrorCode,
            errorSubType: String,
            errorMessage: String? = null,
            stat: ErrorLevel? = null,
        ): GfpError = GfpError(
            errorType,
            errorSubType,
            errorMessage ?: errorType.defaultErrorMessage,
            stat ?: ErrorLevel.ERROR
        )
    }

    /**
     * The code is written as the numeric errorCode taken from errorType, not as the type itself.
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val json = JSONObject()
        json.put("errorCode", errorCode)
        json.put("errorSubCode", errorSubCode)
        json.put("errorMessage", errorMessage)
        json.put("stat", stat)
        return json
    }

    /**
     * Never throws: if JSON building fails, a fixed message is returned instead of the indented
     * JSON.
     */
    override fun toString(): String {
        return runCatching {
            toJSON().toString(2)
        }.getOrElse {
            "Error forming toString output."
        }
    }
}
