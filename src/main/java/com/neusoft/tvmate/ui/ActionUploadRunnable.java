/*
 * Uploads one user-action record to the server on a background thread, posting its user id,
 * device, action code, parameter and time as UTF-8 form fields. On success it also starts a resend
 * of earlier saved records; on any exception it saves this record in the local record table so a
 * later resend can deliver it.
 */
package com.neusoft.tvmate.ui;

import android.util.Log;

import com.neusoft.tvmate.database.RecordTable;
import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

class ActionUploadRunnable implements Runnable {
	final ApiRequester apiRequester;
	final RecordItem record;
	ActionUploadRunnable(ApiRequester apiRequester, RecordItem record) {
		this.apiRequester = apiRequester;
		this.record = record; 
	}
	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", record.getUserId());
		params.put("device", record.getDeviceName());
		params.put("action", Integer.toString(record.getActionId()));
		params.put("param", record.getParam());
		params.put("time", record.getTime());
		try {
			HttpHelper.post(apiRequester.configHelper.getUdUrl(), params, "UTF-8");
			// In case there is pending record set which still not sent to the back-end.
			apiRequester.sendPendingRecords();
		} catch (Exception e) {
			Log.i("Exception", e.toString());
			// The table is written only on failure, and a successful post never writes to it.
			RecordTable recordStore = new RecordTable();
			recordStore.insert(record);
		}
	}

}
