/*
 * Builds a parcelable native-ad model from an ad JSON object. The link is parsed first and handed
 * to every component parser, so each title, media, label and image is built with that same link.
 * Each factory wraps its work in runCatching, so null input or any thrown exception gives null
 * rather than an error. Extra texts and extra images are collected into read-only maps keyed by
 * their JSON key, and only components whose parser returns non-null are added.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A model class that represents the native ad data.
 */
@Parcelize
data class NativeData(
    val link: Link?,
    val title: AdComponent.Label?,
    val media: AdComponent.Media?,
    val desc: AdComponent.Label?,
    val icon: AdComponent.Image?,
    val sponsor: AdComponent.Label?,
    val cta: AdComponent.Label?,
    val notice: AdComponent.Label?,
    val extraText: Map<String, AdComponent.Label?>,
    val extraImage: Map<String, AdComponent.Image?>,
    val ext: Extension?
) : Parcelable {

    /**
     * A model class that represents the ad link and its trackers.
     */
    @Parcelize
    data class Link(val curl: String, val furl: String, val trackers: List<NonProgressEventTracker>) :
        Parcelable {

        /**
         * Returns null for null input or for any exception while parsing. optString does not throw
         * on a missing key, so a Link can still be built when "curl" or "furl" is absent.
         */
        companion object LinkJsonFactory : JsonConverter<Link> {
            private const val KEY_CURL = "curl"
            private const val KEY_FURL = "furl"
            private const val TRACKERS_KEY = "trackers"

            override fun createFromJSONObject(json: JSONObject?): Link? = json?.let { _json ->
                runCatching {
                    val curl = _json.optString(KEY_CURL)
                    val furl = _json.optString(KEY_FURL)
                    // A missing "trackers" array is handed to toStringList as null. Each tracker
                    // string becomes an NonProgressEventTracker with false as its second argument.
                    val trackers =
                        toStringList(_json.optJSONArray(TRACKERS_KEY)).map { NonProgressEventTracker(it, false) }.toList()
                    Link(curl, furl, trackers)
                }.getOrNull()
            }
        }
    }

    /**
     * A model class that represents the extension object data.
     */
    @Parcelize
    data class Extension(
        val style: Style?
    ) : Parcelable {

        /**
         * Returns null for null input or when building the Style throws. Otherwise it wraps
         * whatever Style returns, which may itself be null.
         */
        companion object ExtensionJsonFactory : JsonConverter<Extension> {
            private const val STYLE_KEY = "style"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Extension? = json?.let { _json ->
                runCatching {
                    // A missing "style" object is passed on as null, and the result depends on
                    // Style's handling of that.
                    val style = Style.createFromJSONObject(_json.optJSONObject(STYLE_KEY))
                    Extension(style)
                }.getOrNull()
            }
        }

    }

    /**
     * Top-level factory. Its two entry points differ only in how the link is chosen.
     * parseExtraText and parseExtraImage are public, so their results can be rebuilt from a JSON
     * object and a link without building the whole model.
     */
    companion object NativeDataJsonFactory : JsonConverter<NativeData> {
        private const val LINK_KEY = "link"
        private const val TITLE_KEY = "title"
        private const val MEDIA_KEY = "media"
        private const val DESC_KEY = "desc"
        private const val ICON_KEY = "icon"
        private const val SPONSOR_KEY = "sponsor"
        private const val CTA_KEY = "cta"
        private const val NOTICE_KEY = "notice"
        private const val EXT_KEY = "ext"
        private const val EXTRA_TEXT_KEY = "extraText"
        private const val EXTRA_IMAGE_KEY = "extraImage"
        /**
         * These top-level keys are read as extra labels before the "extraText" object. A key of
         * the same name inside "extraText" is written later and replaces the top-level entry.
         */
        private val EXTRA_TEXT_KEYS = arrayOf("desc2", "desc3")

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): NativeData? = json?.let { _json ->
            runCatching {
                // A missing or failing link gives null here, and component parsers then get a null
                // link.
                val link = Link.createFromJSONObject(_json.optJSONObject(LINK_KEY))

                // Any exception thrown by a component parser drops the whole result to null, not
                // just that one field.
                NativeData(
                    link,
                    AdComponent.Label.parser.parse(_json.optJSONObject(TITLE_KEY), link),
                    AdComponent.Media.parser.parse(_json.optJSONObject(MEDIA_KEY), link),
                    AdComponent.Label.parser.parse(_json.optJSONObject(DESC_KEY), link),
                    AdComponent.Image.parser.parse(_json.optJSONObject(ICON_KEY), link),
                    AdComponent.Label.parser.parse(_json.optJSONObject(SPONSOR_KEY), link),
                    AdComponent.Label.parser.parse(_json.optJSONObject(CTA_KEY), link),
                    AdComponent.Label.parser.parse(_json.optJSONObject(NOTICE_KEY), link),
                    parseExtraText(_json, link),
                    parseExtraImage(_json, link),
                    Extension.createFromJSONObject(_json.optJSONObject(EXT_KEY))
                )
            }.getOrNull()
        }

        /**
         * Parses like [createFromJSONObject], but uses [fallbackLink] when the object has no valid link.
         */
        @JvmStatic
        fun createFromJSONObjectWithLink(json: JSONObject?, fallbackLink: Link?): NativeData? =
            json?.let { _json ->
                runCatching {
                    // The fallback is used both when "link" is missing and when it fails to parse.
                    // Component parsers then get the fallback, so they are tied to the caller's
                    // link.
                    val link = Link.createFromJSONObject(_json.optJSONObject(LINK_KEY))
                        ?: fallbackLink

                    NativeData(
                        link,
                        AdComponent.Label.parser.parse(_json.optJSONObject(TITLE_KEY), link),
                        AdComponent.Media.parser.parse(_json.optJSONObject(MEDIA_KEY), link),
                        AdComponent.Label.parser.parse(_json.optJSONObject(DESC_KEY), link),
                        AdComponent.Image.parser.parse(_json.optJSONObject(ICON_KEY), link),
                        AdComponent.Label.parser.parse(_json.optJSONObject(SPONSOR_KEY), link),
                        AdComponent.Label.parser.parse(_json.optJSONObject(CTA_KEY), link),
                        AdComponent.Label.parser.parse(_json.optJSONObject(NOTICE_KEY), link),
                        parseExtraText(_json, link),
                        parseExtraImage(_json, link),
                        Extension.createFromJSONObject(_json.optJSONObject(EXT_KEY))
                    )
                }.getOrNull()
            }

        /**
         * Collects top-level desc2/desc3 first, then every key of "extraText". For example,
         * {"desc2":A, "extraText":{"desc2":B, "x":C}} yields desc2 from B and x from C. An
         * exception stops the loop, but entries added before it are kept, so the result can be
         * partial.
         */
        fun parseExtraText(json: JSONObject?, link: Link?): Map<String, AdComponent.Label?> {
            val extraTextList = mutableMapOf<String, AdComponent.Label?>()
            json?.let { _json ->
                runCatching {
                    EXTRA_TEXT_KEYS.forEach {
                        // A missing key gives null to the parser, so that entry depends on how the
                        // parser treats null.
                        _json.optJSONObject(it).run {
                            val label = AdComponent.Label.parser.parse(this, link)
                            label?.let { _label -> extraTextList[it] = _label }
                        }
                    }

                    _json.optJSONObject(EXTRA_TEXT_KEY)?.let { _extraText ->
                        _extraText.keys().asSequence().forEach { key ->
                            AdComponent.Label.parser.parse(_extraText.optJSONObject(key), link)?.let {
                                extraTextList[key] = it
                            }
                        }
                    }
                }
            }
            // Copies into a read-only map, so the mutable builder never leaves this method.
            return extraTextList.toMap()
        }

        /**
         * Same pattern as parseExtraText, but only keys inside "extraImage" are read. There are no
         * top-level image keys.
         */
        fun parseExtraImage(json: JSONObject?, link: Link?): Map<String, AdComponent.Image?> {
            val extraImageList = mutableMapOf<String, AdComponent.Image?>()
            json?.let { _json ->
                runCatching {
                    _json.optJSONObject(EXTRA_IMAGE_KEY)?.let { _extraImage ->
                        _extraImage.keys().asSequence().forEach { key ->
                            AdComponent.Image.parser.parse(_extraImage.optJSONObject(key), link)?.let {
                                extraImageList[key] = it
                            }
                        }
                    }
                }
            }
            // An exception partway through still returns the images parsed up to that point.
            return extraImageList.toMap()
        }
    }
}
