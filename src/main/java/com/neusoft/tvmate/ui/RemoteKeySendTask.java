/*
 * Sends one remote key press over UDP. It builds a type-2 packet carrying the activity's
 * remoteAddress as telephoneID plus the key code, and sends it to port 6666 on the known IP.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.net.PacketBuilder;
import com.neusoft.tvmate.util.UdpClient;

import java.util.HashMap;

class RemoteKeySendTask implements Runnable {
    private final int keyCode;
    private final RemoteCtrActivity activity;

    RemoteKeySendTask(RemoteCtrActivity activity, int keyCode) {
        this.activity = activity;
        this.keyCode = keyCode;
    }

    public void run() {
        // getIp must not return null, since its length is read; an empty string selects the
        // broadcast address.
        String target = VoteApplication.getInstance().getIp();
        UdpClient client;
        // no known receiver address: broadcast on the local network
        if (target.length() > 0) {
            client = new UdpClient(target, 6666);
        } else {
            // The tvmate.broadcast system property can override the address; otherwise the limited
            // broadcast address is used.
            client = new UdpClient(System.getProperty("tvmate.broadcast", "255.255.255.255"), 6666);
        }
        HashMap<String, Object> remoteInfo = new HashMap<>();
        remoteInfo.put("telephoneID", activity.remoteAddress);
        remoteInfo.put("keyCode", keyCode);
        client.send(PacketBuilder.buildPacket((byte) 2, remoteInfo));
    }
}
