/*
 * Runs on the UI thread through View.post and asks the guide to update its visible rows.
 */
package com.neusoft.tvmate.ui;

class RefreshRunnable implements Runnable {
    final RefreshTimerTask refreshTask;

    RefreshRunnable(RefreshTimerTask refreshtimertask) {
        this.refreshTask = refreshtimertask;
    }

    @Override
    public void run() {
        this.refreshTask.epgFragment.refreshVisibleItems();
    }
}
