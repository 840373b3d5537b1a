/*
 * Posts the keyword to the search URL off the main thread and parses the reply into the activity's
 * results. It then signals the handler with 1 on success or 0 on any exception. The searching flag
 * ends true only after a success, which lets the listeners repeat a query that failed.
 */
package com.neusoft.tvmate.ui;

import android.util.Log;

import com.neusoft.tvmate.util.HttpHelper;
import com.neusoft.tvmate.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

class SearchRequestRunnable implements Runnable {
	final EPGSearchActivity activity;
	final String keyword;
	SearchRequestRunnable(EPGSearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}
	@Override
	public void run() {
       	Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
       	try {
			String content = HttpHelper.post(activity.helper.getSearchUrl(), params, "UTF-8");
			activity.results = JsonParser.searchPrograms(content);
			activity.handler.sendEmptyMessage(1);
			activity.searching = true;
		} catch (Exception e) {
			activity.searching = false;
			Log.i("Exception", e.toString());
			activity.handler.sendEmptyMessage(0);
		}
	}
}
