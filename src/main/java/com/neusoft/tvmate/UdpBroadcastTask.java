package com.neusoft.tvmate;

import android.os.Message;

import java.util.TimerTask;

class UdpBroadcastTask extends TimerTask{
    final UDPService service;

    UdpBroadcastTask(UDPService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        if(this.service.broadcastRegister()){
        }
    }
}
