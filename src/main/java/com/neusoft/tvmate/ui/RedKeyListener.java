/*
 * Click handler for the red button on the remote screen, which ties together vibration, the
 * activity's key sender and the usage log.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

class RedKeyListener implements View.OnClickListener {
    private final RemoteCtrActivity activity;

    RedKeyListener(RemoteCtrActivity activity) {
        this.activity = activity;
    }

    /**
     * On click: vibrate, send key code 320, then upload record 5009 with an empty detail.
     */
    @Override
    public void onClick(View v) {
        VibrateUtil.vibrate(v.getContext());
        // The key goes out before the record is built, so the key is still sent if the upload
        // throws.
        this.activity.sendKeyCode(320);

        ApiRequester api = new ApiRequester();
        RecordItem remoteLog = new RecordItem(5009, "");
        api.uploadRecord(remoteLog);
    }
}
