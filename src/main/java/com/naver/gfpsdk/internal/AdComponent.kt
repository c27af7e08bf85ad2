package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A component of a native ad's data (a text, an image or the media), parsed from its JSON object.
 * A component without its own "link" object takes the ad's link.
 */
sealed interface AdComponent : Parcelable {
    val link: NativeData.Link?
    val style: Style?

    /** Parses one component; a null or unparsable object gives null. */
    class Parser<T : AdComponent>(private val create: (JSONObject, NativeData.Link?) -> T?) {
        fun parse(json: JSONObject?, link: NativeData.Link?): T? = json?.let { _json ->
            runCatching {
                create(_json, NativeData.Link.createFromJSONObject(_json.optJSONObject(KEY_LINK)) ?: link)
            }.getOrNull()
        }
    }

    @Parcelize
    data class Label(
        val text: String,
        override val style: Style?,
        override val link: NativeData.Link?
    ) : AdComponent {
        companion object {
            @JvmField
            val parser = Parser { json, link ->
                json.optString(KEY_TEXT).takeIf { it.isNotEmpty() }
                    ?.let { Label(it, Style.createFromJSONObject(json.optJSONObject(KEY_STYLE)), link) }
            }
        }
    }

    @Parcelize
    data class Image(
        val src: String,
        val width: Int,
        val height: Int,
        val alt: String?,
        override val style: Style?,
        override val link: NativeData.Link?
    ) : AdComponent {
        companion object {
            @JvmField
            val parser = Parser { json, link ->
                json.optString(KEY_SRC).takeIf { it.isNotEmpty() }?.let {
                    Image(
                        it, json.optInt(KEY_WIDTH), json.optInt(KEY_HEIGHT), json.optString(KEY_ALT).ifEmpty { null },
                        Style.createFromJSONObject(json.optJSONObject(KEY_STYLE)), link
                    )
                }
            }
        }
    }

    /** The ad's media: an image or a video file given by its source, or else a video that a VAST document names. */
    @Parcelize
    data class Media(
        val type: String?,
        val src: String?,
        val width: Int,
        val height: Int,
        val alt: String?,
        override val style: Style?,
        override val link: NativeData.Link?
    ) : AdComponent {
        val hasMediaFile: Boolean
            get() = !src.isNullOrBlank()

        companion object {
            @JvmField
            val parser = Parser { json, link ->
                Media(
                    json.optString(KEY_TYPE).ifEmpty { null }, json.optString(KEY_SRC).ifEmpty { null },
                    json.optInt(KEY_WIDTH), json.optInt(KEY_HEIGHT), json.optString(KEY_ALT).ifEmpty { null },
                    Style.createFromJSONObject(json.optJSONObject(KEY_STYLE)), link
                )
            }
        }
    }

    companion object {
        private const val KEY_LINK = "link"
        private const val KEY_TEXT = "text"
        private const val KEY_SRC = "src"
        private const val KEY_TYPE = "type"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_ALT = "alt"
        private const val KEY_STYLE = "style"
    }
}
