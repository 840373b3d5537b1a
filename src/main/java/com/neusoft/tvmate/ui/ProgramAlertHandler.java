/*
 * Applies a program's reminder toggle. It flags the item, schedules or cancels the reminder, adds
 * or deletes the stored program, and uploads an action record. It then re-reads every reminded
 * program and uploads their ids as one comma-separated list.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.RemindService.ReminderScheduler;
import com.neusoft.tvmate.database.ProgramDisplayItem;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.epg.CheckedChangeCallback;
import com.neusoft.tvmate.epg.ProgramItemView;
import com.neusoft.tvmate.epg.model.ProgramItem;
import com.neusoft.tvmate.model.Program;
import com.neusoft.tvmate.model.RecordItem;

import java.util.List;

class ProgramAlertHandler implements CheckedChangeCallback {
    private final ProgramAdapter adapter;

    ProgramAlertHandler(ProgramAdapter adapter) { this.adapter = adapter;}

    @Override
    public void onItemChecked(ProgramItemView view, boolean isChecked) {
        ProgramItem subject = view.getData();
        ApiRequester apiRequester = new ApiRequester();
        // A view with no data is ignored entirely.
        if (subject != null) {
            subject.setEnabled(isChecked);

            ProgramTable reminderStore = new ProgramTable();
            Program data = subject.getProgramInfo();
            // The flag is set before the display item is built from the data, so the display item
            // is built from the new state.
            data.setRemind(isChecked ? 1 : 0);
            ProgramDisplayItem displayItem = new ProgramDisplayItem(data);

            if (isChecked) {
                ReminderScheduler.scheduleReminder(this.adapter.owner.context, displayItem);
                reminderStore.insert(data);
                // Records 2003 and 2004 both use the channel id and program id joined with no
                // separator.
                apiRequester.uploadRecord(new RecordItem(2003, data.getChannelId() + data.getId()));
            } else {
                ReminderScheduler.cancelReminder(this.adapter.owner.context, displayItem);
                // The program id must be a decimal string, or parseInt throws
                // NumberFormatException.
                reminderStore.deleteById(Integer.parseInt(subject.getProgramId()));
                apiRequester.uploadRecord(new RecordItem(2004, data.getChannelId() + data.getId()));
            }
            // Uploads the whole current set rather than just the change. For example, reminded ids
            // "7" and "9" give "7,9", and no reminders give an empty string.
            List<Program> program = reminderStore.queryRemindedItems();
            String programIds = "";
            for (int i = 0; i < program.size(); i++) {
                if (i == 0) {
                    programIds = program.get(i).getId();
                } else {
                    programIds += "," + program.get(i).getId();
                }
            }
            apiRequester.uploadProgramIds(programIds);
        }
    }
}
