/*
 * Holds the parameters of one ad request, assembled through the nested Builder and read back as
 * query-ready strings when the ad call URI is built. The Builder's setters and add methods drop
 * blank keys, values and keywords. build passes the builder itself to the private constructor,
 * which copies its single values and shares its collections. The URL, prebid and blocking getters
 * turn raw fields into encoded or joined text, returning EMPTY for anything absent. buildUpon
 * seeds a fresh Builder from this instance, and fetchAdCallQuery builds the URI in the background
 * and reports through an AdLoadListener.
 */
package ad.config

import logging.Logger
import android.content.Context
import android.net.Uri
import app.deferred.DeferredTasks
import com.naver.gfpsdk.GfpContentInfo
import com.naver.gfpsdk.internal.AdCallRequest
import java.io.Serializable

class AdParam private constructor(val builder: Builder) : Serializable {
    val adUnitId: String? = builder.adUnitId
    /**
     * Same map instance as the builder's, so pairs added to that builder after build also appear
     * here.
     */
    val customParam: Map<String, String> = builder.customParam

    private val currentPageUrl: String? = builder.currentPageUrl
    private val refererPageUrl: String? = builder.refererPageUrl

    @Suppress("ConvertPropertyToFunction", "MemberVisibilityCanBePrivate")
    fun getCurrentPageUrl(): String = currentPageUrl?.let { Uri.encode(it) } ?: EMPTY

    /**
     * Returns the raw URL when returnEmpty is false and the encoded form from the no-argument
     * overload when it is true; a null URL gives EMPTY either way.
     */
    fun getCurrentPageUrl(returnEmpty: Boolean): String {
        if (currentPageUrl == null) return EMPTY
        return if (!returnEmpty) currentPageUrl
        else getCurrentPageUrl()
    }

    @Suppress("ConvertPropertyToFunction", "MemberVisibilityCanBePrivate")
    fun getRefererPageUrl(): String = refererPageUrl?.let { Uri.encode(it) } ?: EMPTY

    /**
     * Works like the current page overload: false gives the raw referer, true the encoded one, and
     * null gives EMPTY.
     */
    fun getRefererPageUrl(returnEmpty: Boolean): String {
        if (refererPageUrl == null) return EMPTY
        return if (!returnEmpty) refererPageUrl
        else getRefererPageUrl()
    }

    val keywords: Set<String> = builder.keywords

    val prebidParam: Map<String, String> = builder.prebidParam

    /**
     * Filled after build rather than by the builder, and not copied by buildUpon; read through
     * blockExtension.
     */
    val adDuplicationKeys: MutableSet<String> = mutableSetOf()

    /**
     * Same lifecycle as adDuplicationKeys; read through blockAdvertiser.
     */
    val advertiserDomains: MutableSet<String> = mutableSetOf()

    @Suppress("DEPRECATION", "DeprecatedCallableAddReplaceWith")
    @set:Deprecated(
        message = "Please set APS Parameter with 'AdParam.Builder'",
        replaceWith = ReplaceWith("AdParam.Builder#setApsParam(gfpApsAdParam: GfpApsAdParam)")
    )
    var apsParam: GfpApsAdParam? = builder.apsAdParam

    val apsParameter: String
        get() = apsParam?.parameters ?: EMPTY

    /**
     * Encodes each key and value and joins them as key:value pairs separated by commas, skipping
     * blank entries; {"a b" to "1", "c" to "2"} gives "a%20b:1,c:2", and an empty map gives EMPTY.
     */
    val prebidParameter: String
        get() = prebidParam.map {
            if (it.key.isNotBlank() && it.value.isNotBlank()) "${Uri.encode(it.key)}:${Uri.encode(it.value)}" else null
        }.fold(EMPTY) { acc, prebid ->
            when {
                prebid == null -> acc
                // The first kept pair starts the string, so no leading comma appears.
                acc.isBlank() -> prebid
                else -> "$acc,$prebid"
            }
        }

    val contentInfo: GfpContentInfo? = builder.contentInfo

    internal val serializedContentInfo: String
        get() = contentInfo?.serialize() ?: EMPTY

    /**
     * Joins the keys with "|" in insertion order, so {"k1", "k2"} gives "k1|k2"; blank keys after
     * the first are skipped, and an empty set yields EMPTY.
     */
    internal val blockExtension: String
        get() = adDuplicationKeys.takeIf { it.isNotEmpty() }?.reduce { acc, ext ->
            if (ext.isBlank()) acc else "$acc|$ext"
        } ?: EMPTY

    internal val blockAdvertiser: String
        get() = advertiserDomains.takeIf { it.isNotEmpty() }?.reduce { acc, ext ->
            if (ext.isBlank()) acc else "$acc|$ext"
        } ?: EMPTY

    val vsi: String? = builder.vsi

    val vri: String? = builder.vri

    val vcl: Long? = builder.vcl

    val vsd: Long? = builder.vsd

    val vrr: Int? = builder.vrr

    /**
     * Builds the ad call URI on a background task; an exception is logged and reported through
     * onFailure, while onSuccess fires only when the URI has an encoded query, so a URI without
     * one triggers neither callback.
     */
    open fun fetchAdCallQuery(context: Context, callback: AdLoadListener) {
        DeferredTasks.callInBackground {
            runCatching {
                AdCallRequest.buildUriFromContext(this@AdParam, context)
            }.apply {
                exceptionOrNull()?.let {
                    Logger.w(TAG, "Fail to get AdCallUri(${it.message}).")
                    callback.onFailure()
                }
                onSuccess {
                    if (it.encodedQuery != null) callback.onSuccess()
                }
            }
        }
    }

    open fun buildUpon(
    ): Builder {
        // Passes custom params and keywords through their setters, which filter blanks again, then
        // copies each non-null single value; APS and prebid params and the two post-build sets are
        // not carried over.
        return Builder().setCustomParam(customParam)
            .setKeywords(keywords).also { builder ->
                adUnitId?.run {
                    builder.setAdUnitId(adUnitId)
                }
                contentInfo?.run {
                    builder.setContentInfo(contentInfo)
                }
                currentPageUrl?.run {
                    builder.setCurrentPageUrl(currentPageUrl)
                }
                refererPageUrl?.run {
                    builder.setRefererPageUrl(refererPageUrl)
                }
                vsi?.run {
                    builder.setVsi(vsi)
                }
                vri?.run {
                    builder.setVri(vri)
                }
                vcl?.run {
                    builder.setVcl(vcl)
                }
                vsd?.run {
                    builder.setVsd(vsd)
                }
                vrr?.run {
                    builder.setVrr(vrr)
                }
            }
    }

    @Suppress("UNUSED")
    class Builder : Serializable {

        /**
         * Internal so the AdParam constructor can read them directly; the collections here are
         * handed to the built AdParam without copying.
         */
        internal var adUnitId: String? = null
        internal val customParam: MutableMap<String, String> = mutableMapOf()
        internal var currentPageUrl: String? = null
        internal var refererPageUrl: String? = null
        internal val keywords: MutableSet<String> = mutableSetOf()
        internal val prebidParam: MutableMap<String, String> = mutableMapOf()

        @Suppress("DEPRECATION", "DeprecatedCallableAddReplaceWith")
        internal var apsAdParam: GfpApsAdParam? = null
        internal var contentInfo: GfpContentInfo? = null
        internal var vsi: String? = null
        internal var vri: String? = null
        internal var vcl: Long? = null
        internal var vsd: Long? = null
        internal var vrr: Int? = null

        open fun setAdUnitId(adUnitId: String) = apply {
            this.adUnitId = adUnitId
        }

        /**
         * The null checks cover Java callers passing null keys or values; each pair goes through
         * addCustomParam, so blank pairs are dropped and a repeated key keeps its last value.
         */
        open fun setCustomParam(customParam: Map<out String, String>) = apply {
            customParam.forEach { p ->
                p.key?.run { p.value?.run { addCustomParam(p.key, p.value) } }
            }
        }

        open fun addCustomParam(key: String, value: String) = apply {
            // When either side is blank, takeIf yields null and nothing is stored, but apply still
            // returns the builder for chaining.
            takeIf { key.isNotBlank() && value.isNotBlank() }
                ?.customParam?.set(key, value)
        }

        open fun setContentInfo(contentInfo: GfpContentInfo) = apply {
            this.contentInfo = contentInfo
        }

        open fun setCurrentPageUrl(currentPageUrl: String) = apply {
            this.currentPageUrl = currentPageUrl
        }

        open fun setRefererPageUrl(refererPage: String) = apply {
            this.refererPageUrl = refererPage
        }

        open fun setKeywords(keywords: Set<String>) = apply {
            keywords.forEach {
                // Skips null entries from Java callers; addKeyword drops blank ones, and the set
                // ignores duplicates.
                it?.run { addKeyword(it) }
            }
        }

        open fun addKeyword(keyword: String) = apply {
            takeIf { keyword.isNotBlank() }
                ?.keywords?.add(keyword)
        }

        /**
         * Filtered the same way as custom params; prebidParameter later encodes these pairs.
         */
        open fun setPrebidParam(prebidParam: Map<out String, String>) = apply {
            prebidParam.forEach {
                it.key?.run { it.value?.run { addPrebidParam(it.key, it.value) } }
            }
        }

        open fun addPrebidParam(key: String, value: String) = apply {
            takeIf { key.isNotBlank() && value.isNotBlank() }
                ?.prebidParam?.set(key, value)
        }

        @Suppress("SpellCheckingInspection", "DEPRECATION")
        open fun setApsParam(gfpApsAdParam: GfpApsAdParam) = apply {
            apsAdParam = gfpApsAdParam
        }

        @Suppress("UNUSED", "MemberVisibilityCanBePrivate")
        open fun setVsi(vsi: String) = apply {
            this.vsi = vsi
        }

        @Suppress("UNUSED", "MemberVisibilityCanBePrivate")
        open fun setVri(vri: String) = apply {
            this.vri = vri
        }

        @Suppress("UNUSED", "MemberVisibilityCanBePrivate")
        open fun setVcl(vcl: Long) = apply {
            this.vcl = vcl
        }

        @Suppress("UNUSED", "MemberVisibilityCanBePrivate")
        open fun setVsd(vsd: Long) = apply {
            this.vsd = vsd
        }

        @Suppress("UNUSED", "MemberVisibilityCanBePrivate")
        open fun setVrr(vrr: Int) = apply {
            this.vrr = vrr
        }

        /**
         * Each call makes a new AdParam, but all of them share this builder's collections.
         */
        open fun build(): AdParam = AdParam(this)
    }

companion object {
    private val TAG = AdParam::class.java.simpleName

    const val EMPTY = ""
}
}
