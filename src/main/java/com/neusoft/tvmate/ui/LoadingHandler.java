/*
 * Turns startup results into navigation. Message 0 opens the main screen and message 2 opens the
 * network screen, and both finish the loading activity. Message 1 only swaps the background to the
 * hello image, and other codes are ignored.
 */
package com.neusoft.tvmate.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.neusoft.voteapp.R;

class LoadingHandler extends Handler {
    private final Loading loading;

    LoadingHandler(Loading loading) {
        this.loading = loading;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(loading.getApplication(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loading.startActivity(intent);
                // Finishing after the next screen starts removes the loading screen from the back
                // stack.
                loading.activity.finish();
                break;
            case 2:
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                intent1.setClass(loading.getApplication(), NetworkActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loading.startActivity(intent1);
                loading.activity.finish();
                break;
            case 1:
                loading.backImage.setImageResource(R.mipmap.hello);
                break;
        }
    }
}
