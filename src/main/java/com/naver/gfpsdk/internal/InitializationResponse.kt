/*
 * Holds the SDK initialization result (user id, ad providers, log and error settings, a timestamp
 * and render type lists) as a Parcelable value that can be passed between Android components. The
 * outer class and each nested type parse themselves from a JSONObject through a JsonConverter
 * companion. In each parser a null input or any thrown exception yields null rather than a partial
 * object. The outer parser hands the providers, log config and error sections to the nested
 * parsers. toJson writes the same key constants back out by building the text directly.
 */
package com.naver.gfpsdk.internal

import ad.core.AdNetwork
import android.os.Parcelable
import com.naver.gfpsdk.mediation.ProviderType
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class InitializationResponse(
    val uid: String?,
    val providers: List<Provider>,
    val logConfig: LogConfig?,
    val error: Error?,
    val lastTimestamp: Long,
    val invalidRenderTypes: List<String> = emptyList(),
    val nac: String,
    val lastLaunchedAppVersion: String? = null
) : Parcelable {

    /**
     * Optional sections (uid, providers, logConfig, error) are skipped when null or empty, while
     * the four trailing keys are always written. Example: uid "u1", no providers, log config or
     * error, lastTimestamp 5, invalidRenderTypes ["A"], nac "n" and version "1.0" give
     * {"uid":"u1",
     * "sdkInitLastUpdateMillis":5,"invalidRenderTypes":["A"],"nac":"n","lastLaunchedAppVersion":"1.0"}.
     */
    fun toJson(): String {
        return buildString {
            append("{")
            // An empty uid is left out just like null; the parser produces an empty uid when the
            // key is missing.
            uid?.takeIf { it.isNotEmpty() }?.let {
                append(""""$KEY_UID":"$it", """)
            }

            providers.takeIf { it.isNotEmpty() }?.let { data ->
                append(""""${KEY_PROVIDERS}": [""")
                // Each provider becomes an object with type and initPlaceId, and a separator is
                // written before every entry except the first.
                data.forEachIndexed { index, provider ->
                    if (index > 0) {
                        append(", ")
                    }
                    append("{")
                    append(""""${Provider.KEY_TYPE}":"${provider.type}",""")
                    append(""""${Provider.KEY_INIT_PLACE_ID}":"${provider.initPlaceId}"""")

                    // additionalInfo를 추가
                    provider.additionalInfo?.takeIf { it.isNotEmpty() }?.let { info ->
                        append(",\"${Provider.KEY_ADDITIONAL_INFO}\":")
                        // Each map entry is rendered as its own object holding one key and its
                        // quoted string list, and these objects are joined by commas.
                        append(info.map { (key, values) ->
                            """{"$key": ["${values.joinToString("\",\"")}"]}"""
                        }.joinToString(","))
                    }

                    append("}")
                }
                append("], ")
            }

            logConfig?.let { config ->
                append(""""$KEY_LOG_CONFIG": {"${LogConfig.KEY_CRASH_REPORT_ENABLE}": ${config.crashReportEnable}""")
                append("}, ")
            }
            error?.let { data ->
                append(""""$KEY_ERROR": {"${Error.KEY_CODE}": ${data.code}, """)
                append(""""${Error.KEY_MESSAGE}": "${data.message}"""")
                append("},")
            }

            append(""""$KEY_SDK_INIT_LAST_UPDATE_MILLIS":${lastTimestamp},""")
            // JSONArray's toString supplies the bracketed, quoted list, for example ["A","B"], so
            // the strings are not quoted by hand here.
            append(""""$KEY_INVALID_RENDER_TYPES":${JSONArray(invalidRenderTypes)},""")
            append(""""$KEY_NAC":"$nac",""")
            append(""""$KEY_LAST_LAUNCHED_APP_VERSION":"$lastLaunchedAppVersion"""")
            append("}")
        }
    }

    @Parcelize
    data class Provider(
        val type: String,
        val initPlaceId: String,
        val additionalInfo: Map<String, List<String>>?
    ) : Parcelable {
        /**
         * Both derived values are recomputed from type on every access and may be null when the
         * lookup finds nothing.
         */
        val providerType: ProviderType?
            get() = ProviderType.fromRenderType(type)
        val renderType: AdNetwork?
            get() = AdNetwork.findByCode(type)

        companion object : JsonConverter<Provider> {
            internal const val KEY_TYPE = "type"
            internal const val KEY_INIT_PLACE_ID = "initPlaceId"
            internal const val KEY_ADDITIONAL_INFO = "additionalInfo"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Provider? {
                // Returns null for a null input. If any step throws, such as getJSONArray on a key
                // whose value is not an array, runCatching turns the failure into null for the
                // whole provider. A missing type or initPlaceId becomes an empty string through
                // optString.
                return json?.runCatching {
                    Provider(
                        type = json.optString(KEY_TYPE),
                        initPlaceId = json.optString(KEY_INIT_PLACE_ID),
                        additionalInfo = json.optJSONObject(KEY_ADDITIONAL_INFO)?.let {
                            mutableMapOf<String, List<String>>().also { mapObj ->
                                it.keys().forEach { key ->
                                    mapObj[key] = toStringList(it.getJSONArray(key))
                                }
                            }
                        }
                    )
                }?.getOrNull()
            }
        }
    }


    @Parcelize
    data class LogConfig(
        val crashReportEnable: Boolean
    ) : Parcelable {
        companion object : JsonConverter<LogConfig> {
            internal const val KEY_CRASH_REPORT_ENABLE = "crashReportEnable"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): LogConfig? {
                // A missing or non-boolean flag reads as false through optBoolean.
                return json?.runCatching {
                    LogConfig(
                        crashReportEnable = json.optBoolean(KEY_CRASH_REPORT_ENABLE)
                    )
                }?.getOrNull()
            }
        }
    }

    @Parcelize
    data class Error(
        val code: Int,
        val message: String
    ) : Parcelable {
        companion object : JsonConverter<Error> {
            internal const val KEY_CODE = "code"
            internal const val KEY_MESSAGE = "message"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Error? {
                return json?.runCatching {
                    // A missing code reads as 0 and a missing message as an empty string. As a
                    // result, an Error is built whenever the "error" key holds an object.
                    val code = json.optInt(KEY_CODE)
                    val message = json.optString(KEY_MESSAGE)
                    Error(
                        code = code,
                        message = message
                    )
                }?.getOrNull()
            }
        }
    }

    companion object : JsonConverter<InitializationResponse> {
        internal const val KEY_UID = "uid"
        internal const val KEY_PROVIDERS = "providers"
        internal const val KEY_LOG_CONFIG = "logConfig"
        internal const val KEY_ERROR = "error"
        internal const val KEY_SDK_INIT_LAST_UPDATE_MILLIS = "sdkInitLastUpdateMillis"
        internal const val KEY_INVALID_RENDER_TYPES = "invalidRenderTypes"
        internal const val KEY_NAC = "nac"
        internal const val KEY_LAST_LAUNCHED_APP_VERSION = "lastLaunchedAppVersion"
        const val EMPTY_JSON = "{}"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): InitializationResponse? {

            // optJSONObject returns null for an absent section, so logConfig and error stay null
            // instead of failing the whole parse. A missing timestamp becomes 0. A missing
            // lastLaunchedAppVersion becomes an empty string here, so the constructor's null
            // default is not used on this path.
            return json?.runCatching {
                InitializationResponse(
                    uid = json.optString(KEY_UID),
                    providers = toList(json.optJSONArray(KEY_PROVIDERS)) { providerJson ->
                        Provider.createFromJSONObject(providerJson)
                    },
                    logConfig = LogConfig.createFromJSONObject(json.optJSONObject(KEY_LOG_CONFIG)),
                    error = Error.createFromJSONObject(json.optJSONObject(KEY_ERROR)),
                    lastTimestamp = json.optLong(KEY_SDK_INIT_LAST_UPDATE_MILLIS, 0),
                    invalidRenderTypes = toStringList(json.optJSONArray(KEY_INVALID_RENDER_TYPES)),
                    nac = json.optString(KEY_NAC),
                    lastLaunchedAppVersion = json.optString(KEY_LAST_LAUNCHED_APP_VERSION)
                )
            }?.getOrNull()
        }
    }

    /**
     * Reads invalidRenderTypes, not providers, and drops any render type for which fromRenderType
     * gives null.
     */
    val providerTypes: List<ProviderType>
        get() = invalidRenderTypes.mapNotNull { renderType ->
            ProviderType.fromRenderType(renderType)
        }
}
