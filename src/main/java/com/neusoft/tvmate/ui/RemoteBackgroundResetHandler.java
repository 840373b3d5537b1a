/*
 * Restores the remote activity's direction panel to its normal background whenever any message
 * arrives, whatever its code.
 */
package com.neusoft.tvmate.ui;

import android.os.Handler;
import android.os.Message;

import com.neusoft.voteapp.R;

class RemoteBackgroundResetHandler extends Handler {
    private final RemoteCtrActivity activity;

    RemoteBackgroundResetHandler(RemoteCtrActivity remoteCtrActivity) {
        this.activity = remoteCtrActivity;
    }


    public void handleMessage(Message msg) {
        activity.directPanel.setBackgroundResource(R.mipmap.ykq_normal);
    }
}
