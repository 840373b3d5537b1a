/*
 * Click handler for the green button on the remote screen, which ties together vibration, the
 * activity's key sender and the usage log.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

class GreenKeyListener implements View.OnClickListener {
    private final RemoteCtrActivity activity;

    GreenKeyListener(RemoteCtrActivity activity) {
        this.activity = activity;
    }

    /**
     * On click: vibrate, send key code 321, then upload record 5010 with an empty detail.
     */
    @Override
    public void onClick(View v) {
        VibrateUtil.vibrate(v.getContext());
        // The key goes out before the record is built, so the key is still sent if the upload
        // throws.
        this.activity.sendKeyCode(321);

        ApiRequester api = new ApiRequester();
        RecordItem remoteLog = new RecordItem(5010, "");
        api.uploadRecord(remoteLog);
    }
}
