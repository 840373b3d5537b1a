/*
 * Resends every record saved locally after a failed upload, one at a time, with the same fields as
 * a direct action upload. A record is deleted by its source id only after its post returns without
 * an exception. A failing record stays in the table and the loop moves on, so one failure does not
 * stop the rest.
 */
package com.neusoft.tvmate.ui;

import android.util.Log;

import com.neusoft.tvmate.database.RecordTable;
import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PendingUploadRunnable implements Runnable {
	final ApiRequester apiRequester;
	final RecordTable recordStore;
	PendingUploadRunnable(ApiRequester apiRequester, RecordTable recordStore) {
		this.apiRequester = apiRequester;
		this.recordStore = recordStore;
	}
	@Override
	public void run() {
		List records = recordStore.queryAll();
		for (int idx = 0; idx < records.size(); idx++) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", ((RecordItem)records.get(idx)).getUserId());
			params.put("device", ((RecordItem)records.get(idx)).getDeviceName());
			params.put("action", Integer.toString(((RecordItem)records.get(idx)).getActionId()));
			params.put("param", ((RecordItem)records.get(idx)).getParam());
			params.put("time", ((RecordItem)records.get(idx)).getTime());
			try {
				HttpHelper.post(apiRequester.configHelper.getUdUrl(), params, "UTF-8");
				// after sent to web service, remove from local DB.
				recordStore.deleteById(((RecordItem)records.get(idx)).getSourceId());
			} catch (Exception e) {
				Log.i("Exception", e.toString());
				// failed, keep the record data for next try.
			}
		}
	}

}
