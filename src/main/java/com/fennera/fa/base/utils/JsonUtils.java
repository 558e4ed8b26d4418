/*
 * Converts between JSON and objects with the shared Gson from GsonProvider. Parse errors are
 * printed and return null, while serialization errors propagate.
 */
package com.fennera.fa.base.utils;

import com.example.library_base.utils.GsonProvider;

/**
 * json转换
 */
public class JsonUtils {

    public static <T> T gsonToBean(String json, Class<T> cls) {
        try {
            return GsonProvider.Companion.getInstance().getGson().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String entityToJsonString(Object object) {
        return GsonProvider.Companion.getInstance().getGson().toJson(object);
    }
}
