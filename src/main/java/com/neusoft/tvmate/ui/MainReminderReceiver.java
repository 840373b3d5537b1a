/*
 * Receives broadcasts for the main activity and acts only on the REMIND_ACTION_BROADCAST action,
 * reading the reminder's channel id, program id, program name and start time from the intent
 * extras.
 */
package com.neusoft.tvmate.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReminderReceiver extends BroadcastReceiver {
    private final MainActivity activity;


    MainReminderReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored; the constant comes first, so a null action gives false rather
        // than throwing.
        if ("REMIND_ACTION_BROADCAST".equals(action)) {
            // Each extra is null when the sender did not put it.
            String channelId = intent.getStringExtra("key_ChannelID");
            String programId = intent.getStringExtra("key_ProgramId");
            String programName = intent.getStringExtra("key_ProgramName");
            String startTime = intent.getStringExtra("key_StartDateTime");
        }
    }
}
