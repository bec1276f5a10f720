/*
 * Parses JSON into a given type with custom adapters for strings, numbers and lists, returning
 * null instead of throwing.
 */
package com.qihoo.middle.servertime.net;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public final class GsonHelper2 {

    private GsonHelper2() {
    }

    /**
     * Builds a fresh lenient Gson on each call; a null json or type, or any parsing exception,
     * gives null after printing the trace, which fetchServerTime treats as an invalid response.
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || type == null) {
            return null;
        }

        try {

            return new GsonBuilder()
                    .registerTypeAdapter(String.class, JsonAdapters.STRING)
                    .registerTypeHierarchyAdapter(Number.class, JsonAdapters.INTEGER)
                    .registerTypeHierarchyAdapter(List.class, JsonAdapters.LIST)
                    .setLenient()
                    .create()
                    .fromJson(json, type);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final class GsonHelperHolder {
        private static final GsonHelper2 instance = new GsonHelper2();

        public static GsonHelper2 getInstance() {
            return instance;
        }
    }

}
