/*
 * Builds the byte packets sent to the server, using one layout per data type. Every layout shares
 * the same 43-byte front and ends with a checksum byte. buildPacket reads the fields for the given
 * type from the map and fills a zeroed array. It then calls checksum last, over the whole array,
 * while the final byte is still zero. An unknown type leaves packet null, and that null is
 * returned.
 */
package com.neusoft.tvmate.net;

import com.neusoft.tvmate.util.ByteUtils;

import java.util.Map;

/*
 * 向服务器端发送数据的数据格式
 * [2bytes 0x7e 0x23] [4bytes 序列号] [32bytes 手机标识] [1byte 数据类型] [4bytes 数据长度] [数据] [1byte 校验码]
 * 数据类型说明：
 * 1 -> 版本号，固定长度4字节
 * 2 -> 控制码，固定长度4字节
 * 3 -> APP列表，不定长度
 * 4 -> 传感器值，固定长度16字节
 * 5 -> 整型数组，固定长度16字节
 * 6、7 -> JSON数据，不定长度
 */
public class PacketBuilder {
	/**
	 * Frame marker copied into bytes 0 and 1 of every packet.
	 */
	public static final byte[] header = new byte[] { 0x7e, 0x23 };

	/**
	 * Adds the bytes as signed values and keeps the low 8 bits. For example, {0x7e, 0x23} sums to
	 * 161, giving 0xA1, and {-1, 2} sums to 1. The caller's final slot is still zero when this
	 * runs, so it adds nothing to the sum.
	 */
	public static byte checksum(byte[] data) {
		int sum = 0;
		for (int i = 0; i < data.length; i++) {
			sum += data[i];
		}
		return (byte) (sum&0x000000ff);
	}

	// 参1：数据类型；参2：数据的键值对
	public static byte[] buildPacket(final byte type, Map trade) {
		// The serial-number field gets this same value, 5, in every packet, copied in at offset 2.
		byte[] tb = ByteUtils.intToBytes(5);
		
		byte[] packet = null;
		
		byte b;
		
		switch (type) {
		// Type 1 and type 2 packets are 48 bytes long: the 43-byte front, a 4-byte value at offset
		// 43, and the checksum at 47, with the length field set to 4.
		case 1:
			// The identifier bytes use the platform default charset and are placed at offset 6, in
			// a 32-byte slot, so an identifier must be at most 32 bytes; a shorter one leaves
			// zeros after it. A missing map key makes toString throw a NullPointerException.
			byte[] d = trade.get("telephoneID").toString().getBytes();
			byte[] vid = ByteUtils.intToBytes((Integer) trade.get("versionID"));
			byte[] ti = ByteUtils.intToBytes(4);
			packet = new byte[48];
			System.arraycopy(header, 0, packet, 0, header.length);
			System.arraycopy(tb, 0, packet, 2, tb.length);		
			System.arraycopy(d, 0, packet, 6, d.length);
			packet[38] = type;
			System.arraycopy(ti, 0, packet, 39, 4);
			System.arraycopy(vid, 0, packet, 43, vid.length);
			b = checksum(packet);
			packet[(packet.length - 1)] = b;
			break;
		case 2:
			byte[] device = trade.get("telephoneID").toString().getBytes();
			byte[] control = ByteUtils.intToBytes((Integer) trade.get("keyCode"));
			byte[] t = ByteUtils.intToBytes(4);
			packet = new byte[48];
			System.arraycopy(header, 0, packet, 0, header.length);
			System.arraycopy(tb, 0, packet, 2, tb.length);		
			System.arraycopy(device, 0, packet, 6, device.length);
			packet[38] = type;
			System.arraycopy(t, 0, packet, 39, 4);
			System.arraycopy(control, 0, packet, 43, control.length);
			b = checksum(packet);
			packet[(packet.length - 1)] = b;
			
			break;
		// Variable-length type: the packet size is 44 plus the payload, and the length field at 39
		// holds the payload length, so an empty byteArray gives a 44-byte packet.
		case 3:
			byte[] device1 = trade.get("telephoneID").toString().getBytes();
			byte[] applist = (byte[]) trade.get("byteArray");
			byte[] t1 = ByteUtils.intToBytes(applist.length);
			
			packet = new byte[44 + applist.length];
			System.arraycopy(header, 0, packet, 0, header.length);
			System.arraycopy(tb, 0, packet, 2, tb.length);		
			System.arraycopy(device1, 0, packet, 6, device1.length);
			packet[38] = type;
			System.arraycopy(t1, 0, packet, 39, 4);
			System.arraycopy(applist, 0, packet, 43, applist.length);
			b = checksum(packet);
			packet[(packet.length - 1)] = b;
			break;
		// The 16-byte content holds the sensor int at offset 0, then floats at 4, 8 and 12, so
		// floatArray may hold at most three values; unused slots stay zero. The whole packet is 60
		// bytes.
		case 4:
			byte[] device2 = trade.get("telephoneID").toString().getBytes();
			Integer s = (Integer) trade.get("sensor");
			float[] sensor = (float[]) trade.get("floatArray");
			byte[] content = new byte[16];
			System.arraycopy(ByteUtils.intToBytes(s), 0, content, 0, 4);
			int offset = 4;
			for (int i = 0; i < sensor.length; i++) {
				System.arraycopy(ByteUtils.floatToBytes(sensor[i]), 0, content, offset, 4);
				offset = offset + 4;
			}
			byte[] t2 = ByteUtils.intToBytes(content.length);
			packet = new byte[44+content.length];
			System.arraycopy(header, 0, packet, 0, header.length);
			System.arraycopy(tb, 0, packet, 2, tb.length);		
			System.arraycopy(device2, 0, packet, 6, device2.length);
			packet[38] = type;
			System.arraycopy(t2, 0, packet, 39, 4);
			System.arraycopy(content, 0, packet, 43, content.length);
			b = checksum(packet);
			packet[(packet.length - 1)] = b;
			break;
		// Up to four ints fill the 16-byte content at offsets 0, 4, 8 and 12. Fewer leave trailing
		// zeros, and the packet is still 60 bytes.
		case 5:
			byte[] device3 = trade.get("telephoneID").toString().getBytes();
			int[] intArray = (int[]) trade.get("intArray");
			byte[] content1 = new byte[16];
			int intoff = 0;
			for (int i = 0; i < intArray.length; i++) {
				System.arraycopy(ByteUtils.intToBytes(intArray[i]), 0, content1, intoff, 4);
				intoff = intoff + 4;
			}
			
			byte[] t3 = ByteUtils.intToBytes(content1.length);
			packet = new byte[44+content1.length];
			System.arraycopy(header, 0, packet, 0, header.length);
			System.arraycopy(tb, 0, packet, 2, tb.length);		
			System.arraycopy(device3, 0, packet, 6, device3.length);
			packet[38] = type;
			System.arraycopy(t3, 0, packet, 39, 4);
			System.arraycopy(content1, 0, packet, 43, content1.length);
			b = checksum(packet);
			packet[(packet.length - 1)] = b;
			break;
		// Types 6 and 7 build the same layout from the appJson string's default-charset bytes and
		// differ only in the type byte at offset 38.
		case 6:
			byte[] device4 = trade.get("telephoneID").toString().getBytes();
			byte[] applist2 = trade.get("appJson").toString().getBytes();
			byte[] t4 = ByteUtils.intToBytes(applist2.length);
			packet = new byte[44 + applist2.length];
			System.arraycopy(header, 0, packet, 0, header.length);
			System.arraycopy(tb, 0, packet, 2, tb.length);		
			System.arraycopy(device4, 0, packet, 6, device4.length);
			packet[38] = type;
			System.arraycopy(t4, 0, packet, 39, 4);
			System.arraycopy(applist2, 0, packet, 43, applist2.length);
			b = checksum(packet);
			packet[(packet.length - 1)] = b;
			break;
		case 7:
			byte[] device5 = trade.get("telephoneID").toString().getBytes();
			byte[] applist7 = trade.get("appJson").toString().getBytes();
			byte[] t7 = ByteUtils.intToBytes(applist7.length);
			packet = new byte[44 + applist7.length];
			System.arraycopy(header, 0, packet, 0, header.length);
			System.arraycopy(tb, 0, packet, 2, tb.length);		
			System.arraycopy(device5, 0, packet, 6, device5.length);
			packet[38] = type;
			System.arraycopy(t7, 0, packet, 39, 4);
			System.arraycopy(applist7, 0, packet, 43, applist7.length);
			b = checksum(packet);
			packet[(packet.length - 1)] = b;
			break;
		default:
			break;
		}
		return packet;
	}

	
}
