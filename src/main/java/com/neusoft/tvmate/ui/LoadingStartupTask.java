package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.util.DataManager;

class LoadingStartupTask implements Runnable {

    private final Loading loading;

    LoadingStartupTask(Loading loading) {
        this.loading = loading;
    }

    /**
     * On first launch, a failed weekly load leads to the network screen. Otherwise the main screen
     * opens if refreshAll succeeds, and the network screen if it fails.
     */
    public void run() {
        if (this.loading.isFirstLaunch() && !DataManager.getInstance().loadWeeklyTopData()) {
            this.loading.handler.sendEmptyMessageDelayed(2, 200L);
        } else if (DataManager.getInstance().refreshAll()) {
            VoteApplication.getInstance().getPreferences().putInt("FirstStart", 1);
            this.loading.handler.sendEmptyMessageDelayed(0, 200L);
        } else {
            this.loading.handler.sendEmptyMessageDelayed(2, 200L);
        }
    }
}
