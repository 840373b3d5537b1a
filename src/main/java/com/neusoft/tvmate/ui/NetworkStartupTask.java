/*
 * Retries the startup load on a background thread: when the weekly data loads, it refreshes
 * everything, sets FirstStart to 1 and tells the activity's handler to open the main screen.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.util.DataManager;

class NetworkStartupTask implements Runnable {
    private final NetworkActivity activity;

    NetworkStartupTask(NetworkActivity activity) { this.activity = activity; }

    public void run() {
        // On failure nothing is posted, so the network screen stays up.
        if (DataManager.getInstance().loadWeeklyTopData()) {
            DataManager.getInstance().refreshAll();
            VoteApplication.getInstance().getPreferences().putInt("FirstStart", 1);
            activity.handler.sendEmptyMessageDelayed(0, 200L);
        }
    }
}
