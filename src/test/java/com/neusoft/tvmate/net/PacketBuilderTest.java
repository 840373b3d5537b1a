/*
 * Checks PacketBuilder's byte layout: a 43-byte header, a payload whose length sits at offset 39,
 * and one trailing checksum byte that sum() recomputes. fields() supplies the telephone id that
 * every packet carries, plus one typed field.
 */
package com.neusoft.tvmate.net;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PacketBuilderTest {

    private static Map<String, Object> fields(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put("telephoneID", "13800138000/0");
        m.put(key, value);
        return m;
    }

    /**
     * Adds every byte but the last as a signed value; the cast keeps the low eight bits.
     */
    private static byte sum(byte[] packet) {
        int s = 0;
        for (int i = 0; i < packet.length - 1; i++) {
            s += packet[i];
        }
        return (byte) s;
    }

    @Test
    public void keyPacketHasTheFixedLayoutAndChecksum() {
        byte[] p = PacketBuilder.buildPacket((byte) 2, fields("keyCode", 307));
        // ByteBuffer reads big-endian by default, which the int checks rely on.
        ByteBuffer b = ByteBuffer.wrap(p);
        // 43 header bytes, a 4-byte int payload and the checksum make 48.
        assertEquals(48, p.length);
        assertEquals(0x7e, p[0]);
        assertEquals(0x23, p[1]);
        assertEquals(5, b.getInt(2));
        // The 13-byte telephone id starts at offset 6 and is followed by a zero byte.
        assertEquals("13800138000/0", new String(p, 6, 13));
        assertEquals(0, p[19]);
        assertEquals(2, p[38]);
        assertEquals(4, b.getInt(39));
        assertEquals(307, b.getInt(43));
        assertEquals(sum(p), p[47]);
    }

    @Test
    public void commandPacketCarriesItsTextAndLength() {
        byte[] text = "{\"channel\":12}".getBytes();
        byte[] p = PacketBuilder.buildPacket((byte) 6, fields("appJson", "{\"channel\":12}"));
        // Header, text and checksum: the 14 text bytes give 58.
        assertEquals(44 + text.length, p.length);
        assertEquals(text.length, ByteBuffer.wrap(p).getInt(39));
        byte[] payload = new byte[text.length];
        System.arraycopy(p, 43, payload, 0, text.length);
        assertArrayEquals(text, payload);
        assertEquals(sum(p), p[p.length - 1]);
    }

    @Test
    public void checksumKeepsTheLowEightBitsOfTheSignedSum() {
        // 0x7e + 0x23 = 126 + 35 = 161, which is 0xa1 as a byte.
        assertEquals((byte) 0xa1, PacketBuilder.checksum(new byte[] { 0x7e, 0x23 }));
        // As signed bytes, 0xff is -1, so the sum is -2, whose low eight bits are 0xfe.
        assertEquals((byte) 0xfe, PacketBuilder.checksum(new byte[] { (byte) 0xff, (byte) 0xff }));
    }

    @Test
    public void unknownTypeBuildsNothing() {
        // buildPacket does not handle type 9, so it returns null.
        assertNull(PacketBuilder.buildPacket((byte) 9, fields("keyCode", 1)));
    }
}
