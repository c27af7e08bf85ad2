/*
 * Expands tracking URL templates by substituting macro values, then sends each result as a
 * background GET request. sendAll and sendOne go through resolveUrls, which drops blank templates
 * and calls resolveUrl for each one. resolveUrl merges device and advertising defaults into the
 * caller's macros, substitutes them, then runs replaceMacros again to fill known leftovers with
 * "-1".
 */
package com.naver.ads.internal.video

import android.net.Uri
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpRequestProperties
import app.deferred.DeferredTasks
import app.http.HttpMethod
import http.DefaultRequest
import ads.sdk.AnalyticsLogger
import app.concurrent.BooleanConversions.toZeroOrOneString
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object TrackingUrlResolver {
    /**
     * A new SimpleDateFormat is built on every read, so concurrent resolveUrl calls never share
     * one instance; the output has milliseconds and a numeric zone offset in the default time
     * zone.
     */
    private val formatter: SimpleDateFormat
        get() {
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            dateFormat.setTimeZone(TimeZone.getDefault())
            return dateFormat
        }

    fun sendAll(
        urlTemplates: List<String>,
        macros: Map<String, String?>,
    ) {
        val resolvedUrls = resolveUrls(urlTemplates, macros)
        // A URL that cannot become request properties is silently dropped, so fewer requests than
        // templates may be sent.
        val requests = resolvedUrls.mapNotNull { url ->
            runCatching {
                HttpRequestProperties.Builder().uri(Uri.parse(url)).method(HttpMethod.GET)
                    .headers(HttpHeaders().put("User-Agent", AnalyticsLogger.userAgent)).build()
            }.getOrNull()
        }
        // Each request runs as its own background task, and its outcome is not observed here.
        requests.map { properties -> DefaultRequest.create(properties) }.forEach { caller ->
            DeferredTasks.callInBackground {
                caller.execute()
            }
        }
    }

    fun sendOne(
        urlTemplate: String,
        macros: Map<String, String?>,
    ) {
        sendAll(listOf(urlTemplate), macros)
    }

    fun resolveUrls(
        urlTemplates: List<String>,
        macros: Map<String, String?>,
    ): List<String> {
        return urlTemplates.filter { url -> url.isNotBlank() }
            .map { url ->
                resolveUrl(url, macros)
            }
            .toList()
    }

    private fun resolveUrl(
        url: String,
        macros: Map<String, String?>,
    ): String {
        // The defaults are put after the caller's map is copied, so they replace any caller value
        // under the same key.
        val macrosWithDefault = macros.toMutableMap().apply {
            val advertisingProperties = AnalyticsLogger.cachedAdvertisingProperties
            put("IFA", advertisingProperties.advertiserId)
            put("IFATYPE", "aaid")
            put(
                "LIMITADTRACKING",
                toZeroOrOneString(advertisingProperties.isLimitAdTracking),
            )
            put("DEVICEUA", AnalyticsLogger.userAgent)
            put("SERVERSIDE", "0")
            put("TIMESTAMP", getCurrentTimestamp())
            // One value is shared by all three random-style keys, so they resolve to the same
            // number within a URL.
            val cacheBuster = generateCacheBuster()
            put("CACHEBUSTING", cacheBuster)
            put("RANDOM", cacheBuster)
            put("random", cacheBuster)
        }
        val resolvedUrl = replaceMacros(url, macrosWithDefault)

        // Collects text just before each ']', e.g. "a[IFA]" gives "a[IFA" and "IFA"; only
        // bracketed names can match MacroNames.KEYS.
        val extractedMacros = Regex("[^\\[\\]]+(?=])")
            .findAll(resolvedUrl)
            .map { match -> match.value }
            .toList()

        if (extractedMacros.isEmpty()) {
            return resolvedUrl
        }

        // Known macros still left unresolved are filled with "-1".
        val errorCodes = extractedMacros
            .filter { macro -> MacroNames.KEYS.contains(macro) }
            .associateWith { "-1" }

        return replaceMacros(resolvedUrl, errorCodes)
    }

    private fun generateCacheBuster(): String {
        // nextInt yields 0 to 89,999,999; adding 10,000,000 gives 10,000,000 to 99,999,999, always
        // eight digits.
        return (SecureRandom().nextInt(900_000_00) + 100_000_00).toString()
    }

    private fun getCurrentTimestamp(): String {
        return formatter.format(Date())
    }

    private fun replaceMacros(
        url: String,
        macros: Map<String, String?>,
    ): String {
        var resolvedUrl = url
        macros
            .mapNotNull { (key, value) ->
                if (value.isNullOrBlank()) {
                    null
                } else {
                    key to value
                }
            }
            .forEach { (key, value) ->
                val pattern = Regex("(?:\\[|%%)($key)(?:]|%%)")
                val replacement = Uri.encode(value)
                resolvedUrl = resolvedUrl.replace(pattern, replacement)
            }
        return resolvedUrl
    }
}
