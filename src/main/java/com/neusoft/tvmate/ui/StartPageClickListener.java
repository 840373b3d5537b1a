/*
 * Handles taps on the remote-keyboard icon. It first uploads an action record with code 5000 and
 * an empty parameter. It then opens the remote control screen when the app has received an IP, or
 * the instruction page otherwise.
 */
package com.neusoft.tvmate.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.model.RecordItem;

class StartPageClickListener implements View.OnClickListener {
	final ApiRequester apiRequester;
	final Activity activity;
	StartPageClickListener(ApiRequester apiRequester, Activity activity) {
		this.apiRequester = apiRequester;
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		RecordItem record = new RecordItem(5000, "");
		apiRequester.uploadRecord(record);
		Intent intent = new Intent();
		if (VoteApplication.getInstance().isIpReceived()) {
			intent.setClass(activity, RemoteCtrActivity.class);
		} else {
			intent.setClass(activity, InstructionPage.class);
		}
		activity.startActivity(intent);
	}
}
