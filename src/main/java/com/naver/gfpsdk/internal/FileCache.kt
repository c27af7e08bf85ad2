package com.naver.gfpsdk.internal

import java.io.File
import org.json.JSONObject

/**
 * Files that the SDK keeps between launches (the cached init response), in the app's cache
 * folder. Every call answers false or null instead of throwing.
 */
internal object FileCache {
    private const val FOLDER = "gfp"

    private fun file(name: String): File? =
        InternalGfpSdk.getContextIfAvailable()?.let { File(File(it.cacheDir, FOLDER), name) }

    fun readFileAsJSONObject(name: String): JSONObject? =
        runCatching { file(name)?.takeIf { it.exists() }?.let { JSONObject(it.readText()) } }.getOrNull()

    fun writeFile(name: String, content: String): Boolean = runCatching {
        file(name)?.let {
            it.parentFile?.mkdirs()
            it.writeText(content)
            true
        } ?: false
    }.getOrDefault(false)

    fun deleteFile(name: String): Boolean = file(name)?.delete() ?: false
}
