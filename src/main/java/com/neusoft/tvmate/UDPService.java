/*
 * Runs a background service that opens the shared UDP socket when created and sends one
 * registration packet a second later. UdpBroadcastTask is the timer job that calls
 * broadcastRegister. onDestroy cancels the timer and closes the socket.
 */
package com.neusoft.tvmate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.neusoft.tvmate.net.PacketBuilder;
import com.neusoft.tvmate.util.UdpClient;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class UDPService extends Service {
    private String telephoneId = "13800138000/0";
    private final int typeZero = 0;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final String tag = "UDPService";
    private final Timer timer = new Timer();
    private TimerTask broadcastTask;

    public UDPService() {
    }

    /**
     * Builds a type-1 packet from a map holding the telephone id and version 1. It sends the
     * packet to the host named by system property "tvmate.broadcast" (a broadcast default) on port
     * 6666, and returns true whatever the exchange yields.
     */
    final boolean broadcastRegister() {
        boolean ret = true;
        UdpClient udpClient = new UdpClient(System.getProperty("tvmate.broadcast", "255.255.255.255"), 6666);
        HashMap regMap = new HashMap();
        regMap.put("telephoneID", this.telephoneId);
        regMap.put("versionID", 1);
        udpClient.sendAndReceive(PacketBuilder.buildPacket((byte) this.typeOne, regMap));
        return ret;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UdpClient.openSocket();
        this.broadcastTask = new UdpBroadcastTask(this);
        // schedule with only a delay runs the task once, not repeatedly.
        this.timer.schedule(this.broadcastTask, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending registration is cancelled before the socket it would use is closed.
        timer.cancel();
        UdpClient.closeSocket();
        Log.d(this.tag, "stop udp server!");
    }
}
