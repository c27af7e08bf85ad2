/*
 * Holds video autoplay settings, a time in seconds and a control type, as a Parcelable, with JSON
 * parsing in its companion. Int.MAX_VALUE seconds stands for no limit and maps to Int.MAX_VALUE
 * millis, a negative JSON time falls back to that value, and an unknown control value falls back
 * to DEFAULT.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Config class for video Autoplay.
 */
@Parcelize
data class AutoPlayConfig(
    val timeInSeconds: Int = Int.MAX_VALUE,
    val controlType: ControlType = ControlType.DEFAULT
) : Parcelable {

    enum class ControlType(val value: Int) {
        DEFAULT(1),
        CENTER_VERTICAL_LINE_MET(2);

        companion object {
            /**
             * Any unmatched value, such as 0 or 3, yields DEFAULT rather than null.
             */
            @JvmStatic
            fun fromValue(value: Int) =
                values().firstOrNull { value == it.value } ?: DEFAULT
        }
    }

    /**
     * Get time in millis, considering [Int.MAX_VALUE]. If time is [defaultTime], returns [Int.MAX_VALUE].
     */
    val timeInMillis: Int
        get() = if (timeInSeconds != defaultTime) timeInSeconds * 1000 else Int.MAX_VALUE

    companion object : JsonConverter<AutoPlayConfig> {
        const val KEY_TIME = "time"
        const val KEY_CONTROL_TYPE = "controlType"

        private const val defaultTime = Int.MAX_VALUE

        /**
         * Returns null for null input or if construction throws. For example,
         * {"time":5,"controlType":2} gives 5 seconds, CENTER_VERTICAL_LINE_MET and timeInMillis
         * 5000, while {"time":-1} gives Int.MAX_VALUE and DEFAULT.
         */
        override fun createFromJSONObject(jsonObject: JSONObject?) = jsonObject?.let {
            runCatching {
                AutoPlayConfig(
                    timeInSeconds = it.optInt(KEY_TIME, defaultTime).let { time ->
                        if (time < 0) defaultTime else time
                    },
                    controlType = ControlType.fromValue(
                        it.optInt(
                            KEY_CONTROL_TYPE,
                            ControlType.DEFAULT.value
                        )
                    )
                )
            }.getOrNull()
        }
    }
}
