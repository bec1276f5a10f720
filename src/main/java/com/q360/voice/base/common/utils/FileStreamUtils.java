/*
 * Reads an InputStream to its end into a byte array, in 8 KB chunks.
 */
package com.q360.voice.base.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStreamUtils {
    private FileStreamUtils() {
    }

    /**
     * 读完整个流（不关闭）；读失败时返回 null
     */
    public static byte[] readBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            // read returns -1 at end of stream, and only the n bytes actually read are copied. On
            // an IOException, the bytes read so far are discarded.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
