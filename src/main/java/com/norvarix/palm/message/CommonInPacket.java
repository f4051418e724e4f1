/*
 * Parses a JSON string with a shared Gson instance that is created the first time it is needed.
 * The first character decides the result: '{' gives one object of the given class, and '[' gives a
 * List with one object per array element.
 */
package com.norvarix.palm.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonInPacket<T> {

    private static String TAG = "CommonInPacket";
    private static Gson gson;

    /**
     * Returns a single object or a List. Empty input or input starting with any other character
     * returns null. A JSONException is only printed: the object case then yields null, and the
     * array case keeps the elements parsed before the failure, so "[{}, 5]" yields a list of one.
     */
    public static Object analysisListTwo(String data, Class clazz) {
        if (gson == null) {
            gson = new Gson();
        }
        boolean isObj = true;
        Object objs = null;
        List<Object> list = null;
        try {
            switch (getJSONType(data)) {
                case JSON_TYPE_OBJECT:
                    JSONObject jsonObject = new JSONObject(data);
                    objs = gson.fromJson(jsonObject.toString(), clazz);
                    break;
                case JSON_TYPE_ARRAY:
                    JSONArray jsonArray = new JSONArray(data);
                    list = new ArrayList<>();
                    isObj = false;
                    JSONObject jo = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jo = jsonArray.getJSONObject(i);
                        list.add(gson.fromJson(jo.toString(), clazz));
                    }
                    break;
                case JSON_TYPE_ERROR:
                    String unknow = MyApplication.app.getResources().getString(R.string.message_unknow);
                    new JSONException(unknow);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isObj) {
            return objs;
        } else {
            return list;
        }
    }

    private static JSON_TYPE getJSONType(String str) {
        if (TextUtils.isEmpty(str)) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
        // Only the first character is checked, so leading whitespace such as " {}" falls into the
        // error case.
        final char[] strChar = str.substring(0, 1).toCharArray();
        final char firstChar = strChar[0];
        if (firstChar == '{') {
            return JSON_TYPE.JSON_TYPE_OBJECT;
        } else if (firstChar == '[') {
            return JSON_TYPE.JSON_TYPE_ARRAY;
        } else {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
    }

    private enum JSON_TYPE {
        JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
    }
}
