/*
 * Holds SDK-wide settings parsed from a JSON object and is Parcelable, so it can travel between
 * Android components. The companion maps JSON keys to fields and hands the nested imp and autoPlay
 * objects to their own parsers.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class SdkConfig(
    //SDK Initialize Last Update
    val sdkInitLastUpdateMillis: Long,
    val viewableImpConfig: ViewableImpConfig?,
    val adChoice: Int,
    val autoPlayConfig: AutoPlayConfig?,
) : Parcelable {
    /**
     * Labels the output Config rather than the data-class default SdkConfig.
     */
    override fun toString() =
        "Config(" +
            "sdkInitLastUpdateMillis=$sdkInitLastUpdateMillis, " +
            "viewableImpConfig=$viewableImpConfig, " +
            "adChoice=$adChoice, " +
            "autoPlayConfig=$autoPlayConfig" +
            ")"

    companion object : JsonConverter<SdkConfig> {
        const val KEY_SDK_INIT_LAST_UPDATE_MILLIS = "sdkInitLastUpdateMillis"
        const val KEY_VIEWABLE_IMP = "imp"
        const val KEY_AD_CHOICE = "adChoice"
        const val KEY_AUTO_PLAY = "autoPlay"

        override fun createFromJSONObject(jsonObject: JSONObject?): SdkConfig? {
            // A null input yields null rather than a config filled with defaults.
            jsonObject ?: return null

            return try {
                // Missing keys fall back: sdkInitLastUpdateMillis to 0, adChoice to -1, and an
                // absent imp or autoPlay object passes null to its parser.
                SdkConfig(
                    sdkInitLastUpdateMillis = jsonObject.optLong(KEY_SDK_INIT_LAST_UPDATE_MILLIS),
                    viewableImpConfig = ViewableImpConfig.createFromJSONObject(jsonObject.optJSONObject(KEY_VIEWABLE_IMP)),
                    adChoice = jsonObject.optInt(KEY_AD_CHOICE, -1),
                    autoPlayConfig = AutoPlayConfig.createFromJSONObject(jsonObject.optJSONObject(KEY_AUTO_PLAY))
                )
            } catch (e: Throwable) {
                // Any exception, including one from a nested parser, makes the whole result null.
                null
            }
        }
    }
}
