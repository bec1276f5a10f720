package com.lorranor.intelligence.entity.other;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.charset.StandardCharsets;

/**
 * AP配网: the message sent to the camera's hotspot over TCP. The payload is the pairing code
 * (Wi-Fi name, password and bind token) as its UTF-8 bytes, with no header.
 */
public class MsgDataBean implements ISendable {

    private String content;

    public MsgDataBean(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "MsgDataBean{" +
                "content='" + content + '\'' +
                '}';
    }
}
