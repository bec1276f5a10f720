/*
 * Message passed from a model to the UI, matched to handlers by id. Extra values live in a map
 * that is created on first use.
 */
package com.q360.fastconnect.api.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 模型发给界面的消息：id 区分消息，data 是主数据，values 放附加数据
 */
public class ModelMsg {
    public int id;
    public Object data;
    private Map<String, Object> values;

    public static ModelMsg obtain() {
        // Always allocates a new instance; nothing is pooled.
        return new ModelMsg();
    }

    public void putValue(String key, Object value) {
        if (values == null) {
            values = new HashMap<>();
        }
        values.put(key, value);
    }

    public Object getValue(String key) {
        // A missing key and a stored null both return null.
        return values == null ? null : values.get(key);
    }

    @Override
    public String toString() {
        return "ModelMsg{id=" + id + ", data=" + data + ", values=" + values + '}';
    }
}
