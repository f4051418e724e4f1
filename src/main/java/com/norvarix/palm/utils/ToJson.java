/*
 * Wraps one shared Gson instance. ListTwoJosn does the core work: it parses the text into a tree
 * and maps each array element, or the single object, to cls. json and analysisData call it and
 * reshape the result into always a list or a single item. Errors are printed and turned into null
 * instead of being thrown.
 */
package com.norvarix.palm.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson parsing of a JSON text that is an object or an array of the class; null when it does not
 * parse.
 */
public class ToJson {
    /**
     * A Gson instance can be shared between threads, so one serves every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * An ArrayList of cls for an array, one cls for an object.
     */
    public Object ListTwoJosn(String json, Class<?> cls) {
        try {
            JsonElement element = JsonParser.parseString(json);
            // A JSON primitive or null, such as 42, matches neither branch and falls through to
            // null.
            if (element.isJsonArray()) {
                ArrayList<Object> list = new ArrayList<>();
                for (JsonElement e : element.getAsJsonArray()) {
                    // Each element is mapped on its own, so the list holds cls objects in array
                    // order.
                    list.add(GSON.fromJson(e, cls));
                }
                return list;
            } else if (element.isJsonObject()) {
                return GSON.fromJson(element, cls);
            }
        } catch (Exception e) {
            // Malformed text, or an element Gson cannot map to cls, ends here and yields null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always an ArrayList: an object becomes a list of one.
     */
    public Object json(String json, Class<?> cls) {
        Object o = ListTwoJosn(json, cls);
        // A list result passes through unchanged, an empty array gives an empty list, and a failed
        // parse stays null.
        if (o == null || o instanceof ArrayList) {
            return o;
        }
        ArrayList<Object> list = new ArrayList<>();
        list.add(o);
        return list;
    }

    /**
     * The one object an answer carries (its "data" part when it has one): an object, or the first
     * of an array; null when there is none.
     */
    public Object analysisData(String json, Class<?> cls) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                JsonObject obj = element.getAsJsonObject();
                // Only a wrapper with both keys is unwrapped: {"status":1,"data":[...]} goes on
                // with the array text, while an object with data but no status is mapped as it
                // stands.
                if (obj.has("data") && obj.has("status")) {
                    json = obj.get("data").toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object o = ListTwoJosn(json, cls);
        if (o instanceof ArrayList) {
            // An empty data array gives null; any elements after the first are dropped.
            return ((ArrayList<?>) o).isEmpty() ? null : ((ArrayList<?>) o).get(0);
        }
        return o;
    }

    /**
     * Unlike the instance methods, this hands the text straight to Gson, so cls decides the whole
     * shape.
     */
    public static Object convertToJson(String json, Class<?> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
