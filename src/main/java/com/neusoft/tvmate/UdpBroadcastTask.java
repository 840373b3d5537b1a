/*
 * Timer job that calls back into its UDPService to send the registration packet.
 */
package com.neusoft.tvmate;

import java.util.TimerTask;

class UdpBroadcastTask extends TimerTask{
    final UDPService service;

    UdpBroadcastTask(UDPService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.broadcastRegister();
    }
}
