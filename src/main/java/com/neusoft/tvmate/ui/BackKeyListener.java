/*
 * Click handler for the remote screen's back button, which ties together vibration, the activity's
 * key sender and the usage log.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

class BackKeyListener implements View.OnClickListener {
    /**
     * The listener holds this reference for its whole life, which keeps the activity reachable.
     */
    private final RemoteCtrActivity activity;

    BackKeyListener(RemoteCtrActivity activity) {
        this.activity = activity;
    }

    /**
     * On click: vibrate, send key code 8, then upload record 5016 with an empty detail.
     */
    @Override
    public void onClick(View v) {
        VibrateUtil.vibrate(v.getContext());
        // The key is sent before the record is built, so the key still goes out if the upload
        // throws.
        this.activity.sendKeyCode(8);

        ApiRequester api = new ApiRequester();
        RecordItem remoteLog = new RecordItem(5016, "");
        api.uploadRecord(remoteLog);
    }
}
