/*
 * Shares one Gson instance, which is thread-safe, for both directions.
 */
package com.elvelio.commonlibrary.util;

import com.google.gson.Gson;

/**
 * JSON ⇄ object with Gson.
 */
public class ParseUtil {
    private static final Gson GSON = new Gson();

    /**
     * The object the JSON describes, or null for an empty or malformed text.
     */
    public static <T> T convertJson(String json, Class<T> cls) {
        try {
            // Gson returns null for null input; JsonSyntaxException lands in the catch.
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static String objectToJson(Object object) {
        // A null object gives the text "null".
        return GSON.toJson(object);
    }
}
