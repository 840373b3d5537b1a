/*
 * Turns a touch on the remote's direction pad into a key press. The touch point picks one of five
 * regions; each region sets a pressed image, vibrates, sends its key code through the activity and
 * uploads an action record. A message to the activity's handler follows 200 ms later.
 */
package com.neusoft.tvmate.ui;

import android.view.MotionEvent;
import android.view.View;

import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.VibrateUtil;
import com.neusoft.voteapp.R;

class RemoteTouchListener implements View.OnTouchListener {
    private final RemoteCtrActivity activity;

    RemoteTouchListener(RemoteCtrActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int width = v.getWidth();
        int height = v.getHeight();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Thirds use integer division; with width 300, x below 100 is left and x above 200 is
        // right. The x tests run first, so corners count as left or right, and only the middle
        // column is split by y into top, centre and bottom.
        if (x < width / 3) {
            v.setBackgroundResource(R.mipmap.ykq_left_press);
            VibrateUtil.vibrate(v.getContext());
            this.activity.sendKeyCode(65);

            ApiRequester api = new ApiRequester();
            RecordItem remoteLog = new RecordItem(5003, "");
            api.uploadRecord(remoteLog);
        } else if (x > width * 2 / 3) {
            v.setBackgroundResource(R.mipmap.ykq_right_press);
            VibrateUtil.vibrate(v.getContext());
            this.activity.sendKeyCode(68);
            ApiRequester api = new ApiRequester();
            RecordItem remoteLog = new RecordItem(5004, "");
            api.uploadRecord(remoteLog);
        } else if (y < height / 3) {
            v.setBackgroundResource(R.mipmap.ykq_top_press);
            VibrateUtil.vibrate(v.getContext());
            this.activity.sendKeyCode(87);
            ApiRequester api = new ApiRequester();
            RecordItem remoteLog = new RecordItem(5001, "");
            api.uploadRecord(remoteLog);
        } else if (y > height * 2 / 3) {
            v.setBackgroundResource(R.mipmap.ykq_down_press);
            VibrateUtil.vibrate(v.getContext());
            this.activity.sendKeyCode(83);
            ApiRequester api = new ApiRequester();
            RecordItem remoteLog = new RecordItem(5002, "");
            api.uploadRecord(remoteLog);
        } else {
            v.setBackgroundResource(R.mipmap.ykq_ok_press);
            VibrateUtil.vibrate(v.getContext());
            this.activity.sendKeyCode(13);
            ApiRequester api = new ApiRequester();
            RecordItem remoteLog = new RecordItem(5013, "");
            api.uploadRecord(remoteLog);
        }
        // Posted after every branch, including the centre, so each touch schedules one message.
        this.activity.handler.sendEmptyMessageDelayed(0, 200L);
        // Returning false leaves the event unconsumed; the listener runs for each touch event it
        // receives, and each of those events sends a key.
        return false;
    }
}
