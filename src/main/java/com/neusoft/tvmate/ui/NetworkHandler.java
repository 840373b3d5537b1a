/*
 * Opens the main screen and finishes the network activity on message 0, which NetworkStartupTask
 * posts 200 ms after a successful load; any other message is ignored.
 */
package com.neusoft.tvmate.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NetworkHandler extends Handler {
    private final NetworkActivity activity;

    NetworkHandler(NetworkActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(activity.getApplication(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // Finishing drops the network screen from the back stack.
                activity.activity.finish();
                break;
        }
    }
}
