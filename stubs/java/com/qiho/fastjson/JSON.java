// Stand-in for com.qiho.fastjson.JSON, a renamed copy of fastjson's JSON class (no registry here
// serves it): it hands on to the served com.alibaba:fastjson.
package com.qiho.fastjson;

public final class JSON {
    private JSON() {
    }

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
