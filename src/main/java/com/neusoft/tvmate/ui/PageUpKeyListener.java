/*
 * Click handler for the page-up button on the remote screen, which ties together vibration, the
 * activity's key sender and the usage log.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;

/**
 * Sends key code 306, then logs action 5007 on a separate upload thread so the click returns at
 * once.
 */
class PageUpKeyListener implements View.OnClickListener {
	final RemoteCtrActivity activity;
	PageUpKeyListener(RemoteCtrActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		VibrateUtil.vibrate(v.getContext());
     	activity.sendKeyCode(306);
     	// A new requester is made for every click, and its record carries an empty detail string.
     	ApiRequester requester = new ApiRequester();
		RecordItem record = new RecordItem(5007, "");
		requester.uploadRecord(record);
	}

}
