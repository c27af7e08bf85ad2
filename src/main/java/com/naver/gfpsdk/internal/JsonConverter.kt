package com.naver.gfpsdk.internal

import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns one JSON object of a server response into a model, with the list and map readers that the
 * models' parsers share. A missing array or object reads as an empty list or map.
 */
interface JsonConverter<T> {

    fun createFromJSONObject(json: JSONObject?): T?

    fun toIntList(array: JSONArray?): List<Int> =
        if (array == null) emptyList() else (0 until array.length()).map { array.optInt(it) }

    /**
     * Entries that are not objects, and objects the transform turns into null, are left out.
     */
    fun <R : Any> toList(array: JSONArray?, transform: (JSONObject) -> R?): List<R> =
        if (array == null) emptyList()
        else (0 until array.length()).mapNotNull { index -> array.optJSONObject(index)?.let(transform) }

    fun toMap(data: JSONObject?): Map<String, String> =
        data?.keys()?.asSequence()?.associateWith { data.optString(it) } ?: emptyMap()

    fun toStringList(array: JSONArray?): List<String> =
        if (array == null) emptyList() else (0 until array.length()).map { array.optString(it) }
}
