/*
 * Applies search outcomes on the handler's thread once SearchRequestRunnable finishes. A what of 1
 * means results are ready, and 0 means the request threw.
 */
package com.neusoft.tvmate.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchHandler extends Handler {
    final EPGSearchActivity activity;
    SearchHandler(EPGSearchActivity activity) {
        this.activity = activity;
    }
    @Override  
    public void handleMessage(Message msg) { 
        switch (msg.what) {
            case 1:
                activity.progressBar.setVisibility(View.INVISIBLE);
				activity.wifiIcon.setVisibility(View.INVISIBLE);
				// An empty result still goes to the adapter and refreshes it, along with showing
				// the no-results text.
				if (activity.results.size() == 0) {
					activity.infoText.setVisibility(View.VISIBLE);
                	activity.infoText.setText("未找到合适的电视节目，换个条件试试吧。");
                	activity.resultAdapter.setItems(activity.results);
                	activity.resultAdapter.notifyDataSetChanged();
				} else {
					activity.infoText.setVisibility(View.INVISIBLE);
                	activity.resultAdapter.setItems(activity.results);
                	activity.resultAdapter.notifyDataSetChanged();
				}
                break;
            // On failure it shows the Wi-Fi icon and the network hint but leaves the adapter's
            // current items untouched.
            case 0:
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.wifiIcon.setVisibility(View.VISIBLE);
                activity.infoText.setVisibility(View.VISIBLE);
                activity.infoText.setText("请检查你的网络！");
            default:
        }
    }  
}
