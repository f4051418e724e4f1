/*
 * Wraps Gson: convertJson returns null instead of throwing when parsing fails, and objectToJson
 * serializes any object, each call using a new Gson.
 */
package com.belvelio.messagemodule.util;

import com.google.gson.Gson;

public class ParseUtil {
    //json 转换，解析失败返回null
    public static <T> T convertJson(String strJson, Class<T> classzz) {
        try {
            return new Gson().fromJson(strJson, classzz);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 对象转换成json字符串
     */
    public static String objectToJson(Object param) {
        return new Gson().toJson(param);
    }
}
