/*
 * Timer callback run off the UI thread. It hands the work to the fragment's view with post and
 * skips the tick once the view is gone.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final EpgFragment epgFragment;

    RefreshTimerTask(EpgFragment epgfragment) {
        this.epgFragment = epgfragment;
    }

    @Override
    public void run() {
        View view = this.epgFragment.getView();
        if (view != null) {
            view.post(new RefreshRunnable(this));
        }
    }
}
