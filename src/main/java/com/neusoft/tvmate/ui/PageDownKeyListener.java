/*
 * Click handler for the page-down button on the remote screen, which ties together vibration, the
 * activity's key sender and the usage log.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

/**
 * Sends key code 307, then logs action 5008 on a separate upload thread so the click returns at
 * once.
 */
class PageDownKeyListener implements View.OnClickListener {
	final RemoteCtrActivity activity;
	PageDownKeyListener(RemoteCtrActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		VibrateUtil.vibrate(v.getContext());
     	activity.sendKeyCode(307);
     	// A new requester is made for every click, and its record carries an empty detail string.
     	ApiRequester requester = new ApiRequester();
		RecordItem record = new RecordItem(5008, "");
		requester.uploadRecord(record);
	}

}
