/*
 * Toggles a reminder when an item in the reminder list is clicked. The program object held by the
 * adapter is changed in place. The icon comes from the view tag under button_Detail, which must
 * already be set.
 */
package com.neusoft.tvmate.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.neusoft.tvmate.model.Program;
import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.voteapp.R;

/**
 * 预约列表中项目选中事件
 */
 class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
    final MySelfFragment mySelfFragment;

    ScheduleItemClickListener(MySelfFragment myselffragment) {
        this.mySelfFragment = myselffragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Program prog = this.mySelfFragment.scheduleAdapter.getScheduleItem(i);
        ApiRequester apiRequester = new ApiRequester();
            ImageView myimage = (ImageView) view.getTag(R.id.button_Detail);
            if (prog.getRemind() == 1) {
                prog.setRemind(0);
                myimage.setImageResource(R.mipmap.order_normal);
                // Turning a reminder off deletes its row by id, which must parse as an integer. It
                // then uploads record 4001 with the channel id followed by the program id, so
                // channel 12 with program "345" sends "12345". Turning one on inserts it and
                // uploads nothing.
                this.mySelfFragment.reminderStore.deleteById(Integer.parseInt(prog.getId()));
                RecordItem reminderItem =new RecordItem(4001,prog.getChannelId()+prog.getId());
                apiRequester.uploadRecord(reminderItem);
            } else {
                prog.setRemind(1);
                myimage.setImageResource(R.mipmap.order_remind);
                this.mySelfFragment.reminderStore.insert(prog);
            }
     }
}
