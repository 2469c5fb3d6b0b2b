/*
 * Converts objects to and from JSON with one shared Gson instance; malformed JSON gives null
 * instead of an exception.
 */
package com.nordetix.layoutlib.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static Object jsonToBean(String json, Class<?> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
