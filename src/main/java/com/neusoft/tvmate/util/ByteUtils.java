/*
 * Converts a float or an int into four bytes, most significant byte first, for building binary
 * messages.
 */
package com.neusoft.tvmate.util;

import java.nio.ByteBuffer;

public class ByteUtils {

    public static byte[] floatToBytes(float data) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        byte[] bytes = new byte[4];
        // The float view writes into the big-endian buffer without moving its position, so get
        // copies all four bytes.
        buffer.asFloatBuffer().put(data);
        buffer.get(bytes);
        return bytes;
    }

    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Byte i takes bits 31-24, then 23-16, and so on; 0x01020304 gives {1, 2, 3, 4}.
            src[i] = (byte) (value >>> (24 - i * 8)); // 右移之后和0xff与操作的结果是一样的
        }
        return src;
    }
}
