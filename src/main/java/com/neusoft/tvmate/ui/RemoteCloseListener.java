/*
 * Finishes the remote-control activity when its attached view is clicked; nothing else happens.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

class RemoteCloseListener implements View.OnClickListener {
    private final RemoteCtrActivity activity;

    RemoteCloseListener(RemoteCtrActivity remoteCtrActivity) {
        this.activity = remoteCtrActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
