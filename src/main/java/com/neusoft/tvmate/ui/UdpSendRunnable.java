/*
 * Sends one UDP packet to port 6666 on a background thread, then uploads an action record with
 * code 2001 and the channel id. The packet is built with type byte 6 from a map holding the
 * requester's telephone id and the channel's app string.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.net.PacketBuilder;
import com.neusoft.tvmate.util.UdpClient;

import java.util.HashMap;

class UdpSendRunnable implements Runnable {
	final ApiRequester apiRequester;
	final Channel info;
	UdpSendRunnable(ApiRequester apiRequester, Channel info) {
		this.apiRequester = apiRequester;
		this.info = info; 
	}
	@Override
	public void run() {
		String ip = VoteApplication.getInstance().getIp();
		UdpClient client;
		// A known IP gets a direct send. An empty one falls back to the tvmate.broadcast system
		// property, whose default is 255.255.255.255. getIp must not return null here.
		if (ip.length() > 0) {
			client = new UdpClient(ip, 6666);
		} else  {
			client = new UdpClient(System.getProperty("tvmate.broadcast", "255.255.255.255"), 6666);
		}
		HashMap<String, String> template = new HashMap<String, String>();
		template.put("telephoneID", apiRequester.telephoneId);
		template.put("appJson", info.getAppStr());
		client.send(PacketBuilder.buildPacket((byte)6, template));
		RecordItem record = new RecordItem(2001, info.getId());
		apiRequester.uploadRecord(record);
	}
}
