/*
 * Wraps one shared Gson instance built with HTML escaping disabled, so characters such as < and &
 * stay literal in JSON output; fromJson accepts either a Class or a generic Type.
 */
package com.meltavan.xbrl.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtil {

    private final static Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 将参数对象转换为json文本
     *
     * @param obj 参数对象
     * @return json文本
     */
    public static String objectToJson(Object obj) throws Exception {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) throws Exception {
        return GSON.fromJson(json, clazz);
    }
    public static <T> T fromJson(String json, Type type) throws Exception {
        return GSON.fromJson(json, type);
    }


}
