package com.naver.gfpsdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns one JSON object of a server response into a model, with the list and map readers that the
 * models' parsers share. A missing array or object reads as an empty list or map.
 */
public interface JsonConverter<T> {

    T createFromJSONObject(JSONObject json);

    default List<Integer> toIntList(JSONArray array) {
        if (array == null) return Collections.emptyList();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }

    /**
     * Entries that are not objects, and objects the transform turns into null, are left out.
     */
    default <R> List<R> toList(JSONArray array, Function1<? super JSONObject, ? extends R> transform) {
        if (array == null) return Collections.emptyList();
        List<R> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            R value = item == null ? null : transform.invoke(item);
            if (value != null) list.add(value);
        }
        return list;
    }

    default Map<String, String> toMap(JSONObject data) {
        Map<String, String> map = new LinkedHashMap<>();
        if (data == null) return map;
        JSONArray names = data.names();
        if (names == null) return map;
        for (int i = 0; i < names.length(); i++) {
            String key = names.optString(i);
            map.put(key, data.optString(key));
        }
        return map;
    }

    default List<String> toStringList(JSONArray array) {
        if (array == null) return Collections.emptyList();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
