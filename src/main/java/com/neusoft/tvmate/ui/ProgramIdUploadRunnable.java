/*
 * Posts the stored user id and the given program id string to the reservation URL on a background
 * thread. Unlike action records, a failed post is only logged and nothing is kept for a retry.
 */
package com.neusoft.tvmate.ui;

import android.util.Log;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

class ProgramIdUploadRunnable implements Runnable {
	final ApiRequester apiRequester;
	final String programids;
	ProgramIdUploadRunnable(ApiRequester apiRequester, String programids) {
		this.apiRequester = apiRequester;
		this.programids = programids; 
	}
	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", VoteApplication.getInstance().getPreferences().getString("UserId"));
		params.put("programids", programids);
		try {
			HttpHelper.post(apiRequester.configHelper.getReservationUrl(), params, "UTF-8");
		} catch (Exception e) {
			Log.i("Exception", e.toString());
		}
	}

}
