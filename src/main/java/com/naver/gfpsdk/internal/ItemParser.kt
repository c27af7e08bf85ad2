/*
 * Hands one JSON object to AdComponent.MediaExtAsset's converter through a single shared parser
 * instance.
 */
package com.naver.gfpsdk.internal

import org.json.JSONObject

internal class ItemParser {
    companion object {
        val Instance = ItemParser()
    }
    fun fromJson(jsonObject: JSONObject): AdComponent.MediaExtAsset? {
        return AdComponent.MediaExtAsset.createFromJSONObject(jsonObject)
    }
}
