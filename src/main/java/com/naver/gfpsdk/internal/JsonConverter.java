package com.naver.gfpsdk.internal;

import java.util.List;
import java.util.Map;

import json.JsonReader;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds context-aware parsing on top of JsonReader; the list and map overrides use raw types.
 */
public interface JsonConverter extends JsonReader {
    /**
     * Turns one JSON object into a model, using the given parse context.
     */
    Object parse(JSONObject data, ResponseParser.ParseContext context);

    @Override
    List toIntList(JSONArray array);

    @Override
    List toList(JSONArray array, Function1 transform);

    @Override
    Map toMap(JSONObject data);

    @Override
    List toStringList(JSONArray array);
}
