/*
 * Click handler for the orange button on the remote screen, which ties together vibration, the
 * activity's key sender and the usage log.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

/**
 * Sends key code 322, then logs action 5011 on a separate upload thread so the click returns at
 * once.
 */
class OrangeKeyListener implements View.OnClickListener {
	final RemoteCtrActivity activity;
	OrangeKeyListener(RemoteCtrActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		VibrateUtil.vibrate(v.getContext());
     	activity.sendKeyCode(322);
     	// A new requester is made for every click, and its record carries an empty detail string.
     	ApiRequester requester = new ApiRequester();
		RecordItem record = new RecordItem(5011, "");
		requester.uploadRecord(record);
	}

}
