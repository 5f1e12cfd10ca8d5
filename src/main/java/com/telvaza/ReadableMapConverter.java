package com.telvaza;

import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;

/**
 * Turns a map that JavaScript sent into a JSONObject, nested maps and arrays included.
 */
public class ReadableMapConverter {

  public static JSONObject convert(ReadableMap map) {
    return new JSONObject(map.toHashMap());
  }
}
