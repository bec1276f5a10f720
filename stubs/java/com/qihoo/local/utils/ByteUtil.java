// Stand-in for com.qihoo.local.utils.ByteUtil (the vendor's utility library, not served by any
// registry): writes an int into a byte array, big-endian (network order).
package com.qihoo.local.utils;

public class ByteUtil {
    private ByteUtil() {
    }

    public static void putInt(byte[] bytes, int value, int offset) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }
}
