/*
 * Click handler for the menu button on the remote screen, which ties together vibration, the
 * activity's key sender and the usage log.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

class MenuKeyListener implements View.OnClickListener {
    private final RemoteCtrActivity activity;

    MenuKeyListener(RemoteCtrActivity activity) { this.activity = activity; }

    /**
     * Sends the same key code as HomeKeyListener; only the uploaded record id differs.
     */
    @Override
    public void onClick(View v) {
        VibrateUtil.vibrate(v.getContext());
        this.activity.sendKeyCode(72);

        ApiRequester api = new ApiRequester();
        // Record 5015 is the only thing that tells this press apart from a home press in the
        // uploaded log.
        RecordItem remoteLog = new RecordItem(5015, "");
        api.uploadRecord(remoteLog);
    }
}
