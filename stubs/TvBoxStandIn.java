/*
 * Plain stand-in for the TV box, a device that can't be had here. Run: java stubs/TvBoxStandIn.java [port]
 * It listens for the app's UDP packets on 127.0.0.1 (port 6666 by default), checks each packet's header, length
 * and checksum (net/PacketBuilder's layout), answers a register (type 1) so that the app learns its address,
 * and prints what each packet asks the TV to do: the key code of a type 2, the command text of a type 6.
 * Point the app at it with -Dtvmate.broadcast=127.0.0.1
 */

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class TvBoxStandIn {
    static final int FIXED = 43; // header 2, sequence 4, phone id 32, type 1, length 4

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 6666;
        try (DatagramSocket socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("TV box stand-in listening on udp 127.0.0.1:" + port);
            byte[] buffer = new byte[4096];
            while (true) {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                socket.receive(in);
                byte[] reply = handle(ByteBuffer.wrap(in.getData(), 0, in.getLength()).slice(), in.getLength());
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
                }
            }
        }
    }

    /** Prints what the packet asks; returns the answer to send back, or null. */
    static byte[] handle(ByteBuffer p, int length) {
        if (length < FIXED + 1 || p.get(0) != 0x7e || p.get(1) != 0x23) {
            System.out.println("bad packet: header");
            return null;
        }
        int type = p.get(38);
        int payload = p.getInt(39);
        if (payload < 0 || FIXED + payload + 1 != length) {
            System.out.println("bad packet: length " + length + " for payload " + payload);
            return null;
        }
        int sum = 0;
        for (int i = 0; i < length - 1; i++) {
            sum += p.get(i);
        }
        if ((byte) sum != p.get(length - 1)) {
            System.out.println("bad packet: checksum");
            return null;
        }
        String phone = new String(p.array(), p.arrayOffset() + 6, 32, StandardCharsets.UTF_8).trim().replace("\0", "");
        switch (type) {
            case 1:
                System.out.println("register from " + phone + " version " + p.getInt(FIXED));
                return packet(1, ByteBuffer.allocate(4).putInt(1).array());
            case 2:
                System.out.println("key " + p.getInt(FIXED) + " from " + phone);
                return null;
            case 6:
                System.out.println("command " + new String(p.array(), p.arrayOffset() + FIXED, payload, StandardCharsets.UTF_8)
                        + " from " + phone);
                return null;
            default:
                System.out.println("type " + type + " with " + payload + " bytes from " + phone);
                return null;
        }
    }

    /** A packet in the app's own layout, from the box. */
    static byte[] packet(int type, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(FIXED + payload.length + 1);
        b.put((byte) 0x7e).put((byte) 0x23).putInt(5);
        byte[] id = "tvbox".getBytes(StandardCharsets.US_ASCII);
        b.put(id).position(38);
        b.put((byte) type).putInt(payload.length).put(payload);
        byte sum = 0;
        for (int i = 0; i < b.capacity() - 1; i++) {
            sum += b.get(i);
        }
        b.put(sum);
        return b.array();
    }
}
