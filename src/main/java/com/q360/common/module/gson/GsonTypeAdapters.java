/*
 * Gson adapters that tolerate loosely typed JSON instead of throwing: a string adapter, a number
 * deserializer that picks its result type from the requested class, and a list deserializer that
 * hands items back to the context. They hold no state of their own, so one static instance can
 * serve every registration. The class cannot be instantiated.
 */
package com.q360.common.module.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 宽松的 Gson 适配：设备/服务端字段类型不稳定时不抛异常
 */
public class GsonTypeAdapters {
    private GsonTypeAdapters() {
    }

    /**
     * null 读成 ""，数字/布尔读成文字，对象/数组读成它的 JSON 文字
     */
    public static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // A null value is written as JSON null, so it reads back as "" rather than null.
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                // The null token must be consumed before returning, or the reader stays on it.
                in.nextNull();
                return "";
            }
            if (token == JsonToken.BOOLEAN) {
                return String.valueOf(in.nextBoolean());
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                // Parses the whole subtree and serializes it, so {"a":1} becomes the string
                // {"a":1}.
                return com.google.gson.internal.Streams.parse(in).toString();
            }
            // Numbers and strings both come through nextString, so 12 reads as "12".
            return in.nextString();
        }
    };

    /**
     * 数字：null 或空文字读成 0，非数字文字读成 0；写出按原样
     */
    public static final JsonDeserializer<Number> INTEGER = new JsonDeserializer<Number>() {
        @Override
        public Number deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Starting at 0 covers null, JsonNull, objects and arrays.
            double value = 0;
            if (json != null && json.isJsonPrimitive()) {
                try {
                    // A non-numeric string such as "abc" throws here and leaves 0.
                    value = json.getAsDouble();
                } catch (NumberFormatException e) {
                    value = 0;
                }
            }
            // A parameterized or other non-Class type falls back to Number.class, which ends at
            // the int branch.
            Class<?> raw = typeOfT instanceof Class ? (Class<?>) typeOfT : Number.class;
            if (raw == Long.class || raw == long.class) {
                if (json != null && json.isJsonPrimitive()) {
                    try {
                        // The exact path keeps precision beyond double's 53 bits, e.g.
                        // 9007199254740993 stays exact; "1.5" throws ArithmeticException and falls
                        // back to (long) 1.5 = 1.
                        return json.getAsBigDecimal().longValueExact();
                    } catch (NumberFormatException | ArithmeticException e) {
                        // 非整数或超出范围时按 double 处理
                    }
                }
                return (long) value;
            } else if (raw == Double.class || raw == double.class) {
                return value;
            } else if (raw == Float.class || raw == float.class) {
                return (float) value;
            } else if (raw == Short.class || raw == short.class) {
                // Narrowing goes through int, so 70000.0 becomes 4464 for short.
                return (short) value;
            } else if (raw == Byte.class || raw == byte.class) {
                return (byte) value;
            }
            // Integer, Number and any other type get a truncated int: 3.9 becomes 3, and values
            // beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return (int) value;
        }
    };

    /**
     * 列表：不是数组（null、对象、文字）时读成空列表
     */
    public static final JsonDeserializer<List<?>> listDeserializer = new JsonDeserializer<List<?>>() {
        @Override
        public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<Object> list = new ArrayList<>();
            // null, JsonNull, objects and primitives all yield an empty, mutable list.
            if (json == null || !json.isJsonArray()) {
                return list;
            }
            Type itemType = Object.class;
            if (typeOfT instanceof ParameterizedType) {
                // Takes the first type argument, so List<Foo> yields Foo; a raw List keeps Object.
                itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            }
            JsonArray array = json.getAsJsonArray();
            for (JsonElement e : array) {
                // Each element goes back through the context, so registered adapters, these
                // included, also apply to items.
                list.add(context.deserialize(e, itemType));
            }
            return list;
        }
    };
}
