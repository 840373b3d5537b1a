/*
 * Handler that turns a pending exit in MainActivity back off whenever a message reaches it.
 */
package com.neusoft.tvmate.ui;

import android.os.Handler;
import android.os.Message;

class ExitResetHandler extends Handler {
    private final MainActivity activity;

    ExitResetHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Any message clears the pending-exit flag, whatever its code.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The flag is written on the thread whose looper this handler uses.
        activity.exitPending = false;
    }
}
