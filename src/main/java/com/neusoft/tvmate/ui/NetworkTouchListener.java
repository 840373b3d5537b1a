/*
 * Retries loading when the network screen is touched, by showing the progress bar and starting a
 * NetworkStartupTask on a new thread.
 */
package com.neusoft.tvmate.ui;

import android.view.MotionEvent;
import android.view.View;

class NetworkTouchListener implements View.OnTouchListener {
    private final NetworkActivity activity;

    NetworkTouchListener(NetworkActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        activity.progressBar.setVisibility(View.VISIBLE);
        (new Thread(new NetworkStartupTask(activity))).start();
        return false;
    }
}
