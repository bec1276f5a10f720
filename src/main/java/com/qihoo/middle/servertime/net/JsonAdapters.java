/*
 * Re-exports the shared Gson string adapter, number deserializer and list deserializer from
 * GsonTypeAdapters under local names. The private constructor keeps this holder from being
 * instantiated.
 */
package com.qihoo.middle.servertime.net;

import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapter;
import com.q360.common.module.gson.GsonTypeAdapters;

import java.util.List;

/**
 * 服务器时间接口的宽松 Gson 适配，与 SDK 的 GsonTypeAdapters 相同
 */
public class JsonAdapters {
    public static final TypeAdapter<String> STRING = GsonTypeAdapters.STRING;
    public static final JsonDeserializer<Number> INTEGER = GsonTypeAdapters.INTEGER;
    public static final JsonDeserializer<List<?>> LIST = GsonTypeAdapters.listDeserializer;

    private JsonAdapters() {
    }
}
