/*
 * Click handler for the volume-up button on the remote screen, which ties together vibration, the
 * activity's key sender and the usage log.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

/**
 * Sends key code 61, then logs action 5005 on a separate upload thread so the click returns at
 * once.
 */
class VolumeUpKeyListener implements View.OnClickListener {
	final RemoteCtrActivity activity;
	VolumeUpKeyListener(RemoteCtrActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		VibrateUtil.vibrate(v.getContext());
     	activity.sendKeyCode(61);
     	// A new requester is made for every click, and its record carries an empty detail string.
     	ApiRequester requester = new ApiRequester();
		RecordItem record = new RecordItem(5005, "");
		requester.uploadRecord(record);
	}

}
