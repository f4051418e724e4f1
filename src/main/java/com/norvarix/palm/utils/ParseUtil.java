/*
 * Converts between JSON and objects with one shared Gson instance. Parse failures are logged, not
 * thrown.
 */
package com.norvarix.palm.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions; a text that does not parse gives null (an empty list for arrays).
 */
public class ParseUtil {
    /**
     * One Gson serves every call, since Gson can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    public static <T> T convertJson(String json, Class<T> cls) {
        try {
            // Gson also gives null for a null or empty string.
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> List<T> converArrayJson(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            // Valid JSON that is not an array, such as an object, gives an empty list.
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement e : array) {
                    // If one element fails to convert, the elements already added are kept and the
                    // rest are skipped.
                    list.add(GSON.fromJson(e, cls));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
