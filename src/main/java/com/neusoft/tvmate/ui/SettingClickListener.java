/*
 * Handles the settings icon. It uploads record 4002 with empty text and then starts the settings
 * screen from the activity that MySelfFragment saved in onCreateView, so onCreateView must already
 * have run.
 */
package com.neusoft.tvmate.ui;

import android.content.Intent;
import android.view.View;

import com.neusoft.tvmate.model.RecordItem;

/**
 * 进入设置页面
 */
class SettingClickListener implements View.OnClickListener {
    final MySelfFragment mySelfFragment;
    SettingClickListener(MySelfFragment myselffragment) {
        this.mySelfFragment = myselffragment;
    }

    @Override
    public void onClick(View view) {
        ApiRequester apiRequester = new ApiRequester();
        RecordItem recordItem=new RecordItem(4002,"");
        apiRequester.uploadRecord(recordItem);
        Intent intent=new Intent();
        intent.setClass(this.mySelfFragment.activity,SettingActivity.class);
        this.mySelfFragment.activity.startActivity(intent);
    }
}
