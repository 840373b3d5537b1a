/*
 * Toggles a reminder for a guide program when its row is tapped, and ignores programs whose start
 * time has passed. Subscribing schedules a reminder and stores the program. Unsubscribing deletes
 * the stored program, uploads an action record and cancels the reminder. The row's button icon is
 * switched to match the new state.
 */
package com.neusoft.tvmate.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.neusoft.tvmate.RemindService.ReminderScheduler;
import com.neusoft.tvmate.database.ProgramDisplayItem;
import com.neusoft.tvmate.model.GuideProgram;
import com.neusoft.tvmate.model.Program;
import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.voteapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class GuideItemClickListener implements AdapterView.OnItemClickListener {
    private final GuidPageActivity activity;

    GuideItemClickListener(GuidPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuideProgram item = (GuideProgram) parent.getAdapter().getItem(
                position);
        // The adapter must have stored the row's ImageButton as a view tag under
        // R.id.button_Detail; otherwise this is null and setImageResource fails.
        ImageButton buttonDetail = (ImageButton) view
                .getTag(R.id.button_Detail);
        String separatedString = item.getDate() + " " + item.getStartTime();// 分割程序的起始时间
        // The combined string must match this pattern, a date plus a start time with seconds, and
        // it is read in the device's default time zone.
        SimpleDateFormat dateFormate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date nowData = new Date();
        try {
            Date time = dateFormate.parse(separatedString);
            if (time.before(nowData)) { // 如果时间在这条记录之前，不做任何反应
                return;
            }
        } catch (ParseException e1) {
            // A string that fails to parse is only logged, and the click then goes on as if the
            // program were still ahead.
            e1.printStackTrace();
        }
        // Built from the item before its remind flag flips, so it carries the old flag value.
        Program subject = new Program(
                item.getId(),
                item.getChannelId(),
                item.getProgramName(), item.getDate(),
                item.getStartTime(),
                item.getRemind(),
                item.getChannelId()
        );
        ProgramDisplayItem info = new ProgramDisplayItem(subject);
        if (item.getRemind() == 1) { //表示该条记录已经订阅
            item.setRemind(0);
            buttonDetail
                    .setImageResource(R.mipmap.order_white);
            // The id must be a decimal string, or parseInt throws NumberFormatException.
            activity.reminderStore.deleteById(Integer.parseInt(item.getId()));
            // The record key is the channel id and program id joined with no separator; for
            // example, channel "5" and program "12" give "512".
            RecordItem reminderCancelingLog = new RecordItem(4001, (item.getChannelId() + item.getId()));
            activity.reporter.uploadRecord(reminderCancelingLog);

            ReminderScheduler.cancelReminder(activity.context,info);
        } else {
            item.setRemind(1);
            buttonDetail
                    .setImageResource(R.mipmap.order_yellow);

            ReminderScheduler.scheduleReminder(activity.context, info);

            //将记录插入数据库
            subject.setRemind(1);
            // The stored copy is the subject with its flag set to 1 on the line above, because the
            // subject was built while the flag was still 0.
            activity.reminderStore.insert(subject);
        }
    }
}
