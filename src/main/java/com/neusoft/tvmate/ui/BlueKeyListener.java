/*
 * Click handler for the blue button on the remote screen, which ties together vibration, the
 * activity's key sender and the usage log.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

/**
 * Sends key code 323, then logs action 5012 on a separate upload thread so the click returns at
 * once.
 */
class BlueKeyListener implements View.OnClickListener {
	final RemoteCtrActivity activity;
	BlueKeyListener(RemoteCtrActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		// Vibration comes first, so the user gets feedback before the key is sent or the press is
		// logged.
		VibrateUtil.vibrate(v.getContext());
     	activity.sendKeyCode(323);
     	ApiRequester requester = new ApiRequester();
		RecordItem record = new RecordItem(5012, "");
		requester.uploadRecord(record);
	}

}
