/*
 * Lazily created singleton around Gson, configured with custom adapters for strings, all Number
 * types and lists, with HTML escaping off and lenient parsing. The holder class is loaded only on
 * the first getInstance call. Each fromJson or toJson call builds a new Gson with the same
 * settings. Failures are swallowed: fromJson returns null and toJson returns an empty string.
 */
package com.q360.common.module.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class GsonHelper {

    public static GsonHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder {
        /**
         * 单例对象实例
         */
        private final static GsonHelper INSTANCE = new GsonHelper();
    }

    private GsonHelper() {

    }
    private Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.registerTypeAdapter(String.class, GsonTypeAdapters.STRING);
        // As a hierarchy adapter, GsonTypeAdapters.INTEGER handles every Number subclass, such as
        // Long and Double, not just Integer.
        gsonBuilder.registerTypeHierarchyAdapter(Number.class, GsonTypeAdapters.INTEGER);
        gsonBuilder.registerTypeHierarchyAdapter(List.class, GsonTypeAdapters.listDeserializer);
        Gson gson = gsonBuilder.setLenient().create();
        return gson;
    }

    public <T> T fromJson(String ojString, Type type) {
        T list;
        // A null string or type returns null without any parsing.
        if (ojString == null || type == null) {
            return null;
        }
        try {
            list = getGson().fromJson(ojString, type);
        } catch (Exception e) {
            // A parse error is printed and turned into a null result, so callers cannot tell bad
            // JSON from a null input.
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public String toJson(Object type) {
        String json;
        try {
            json = getGson().toJson(type);
        } catch (Exception e) {
            // Serialization failures give an empty string rather than an exception.
            json = "";
        }
        return json;
    }
}
