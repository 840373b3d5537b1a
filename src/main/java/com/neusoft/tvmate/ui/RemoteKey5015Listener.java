package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

class RemoteKey5015Listener implements View.OnClickListener {
    private final RemoteCtrActivity activity;

    RemoteKey5015Listener(RemoteCtrActivity activity) { this.activity = activity; }

    /**
     * Sends the same key code as RemoteKey5014Listener; only the uploaded record id differs.
     */
    @Override
    public void onClick(View v) {
        VibrateUtil.vibrate(v.getContext());
        this.activity.sendKeyCode(72);

        ApiRequester api = new ApiRequester();
        RecordItem remoteLog = new RecordItem(5015, "");
        api.uploadRecord(remoteLog);
    }
}
