package com.naver.gfpsdk.internal

import org.json.JSONObject

internal class HeadAdParser {

    companion object {

        /**
         * Shared stateless instance; the parser keeps no fields, so callers can reuse it.
         */
        val Instance = HeadAdParser()
    }

    /** json Object 를 [AdComponent.LabelSpan] Object 로 변경한다. */
    fun fromJson(it: JSONObject): AdComponent.LabelSpan? {
        // Returns null when the factory cannot build a label span from this object.
        return AdComponent.LabelSpan.createFromJSONObject(it)
    }
}
