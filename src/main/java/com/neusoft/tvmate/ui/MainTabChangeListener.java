/*
 * Logs tab switches by comparing the new tab id with the tab1 to tab4 string resources and
 * uploading the matching action id, 101 to 104, as a record with an empty payload.
 */
package com.neusoft.tvmate.ui;

import android.widget.TabHost;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.voteapp.R;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
    private final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        ApiRequester api = new ApiRequester();
        // The 101 passed here is overwritten in each matching branch; a tab id that matches none
        // of the four strings uploads nothing.
        RecordItem tabLog = new RecordItem(101, "");
        if (tabId.equals(activity.activityRef.getString(R.string.tab1))) {
            tabLog.setActionId(101);
            api.uploadRecord(tabLog);
        } else if (tabId.equals(activity.activityRef.getString(R.string.tab2))) {
            tabLog.setActionId(102);
            api.uploadRecord(tabLog);
        } else if (tabId.equals(activity.activityRef.getString(R.string.tab3))) {
            tabLog.setActionId(103);
            api.uploadRecord(tabLog);
        } else if (tabId.equals(activity.activityRef.getString(R.string.tab4))) {
            tabLog.setActionId(104);
            api.uploadRecord(tabLog);
        }
    }

}
