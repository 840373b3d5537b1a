/*
 * Checks the guide page opened with ItemId 1 once app data is loaded. Its title, description,
 * two-row program list and two images must show. Tapping the second program twice must first store
 * a reminder with one scheduled alarm, then remove both. The reminder is read back through
 * ProgramTable and the alarm through its shadow, so both taps must hit the same row.
 */
package com.neusoft.tvmate.ui;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.voteapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuidPageActivityTest {

    @Test
    public void showsTheRecommendationAndAFutureProgramTapSetsThenClearsItsReminder() throws Exception {
        StandIns.loadedApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidPageActivity.class).putExtra("ItemId", 1);
        GuidPageActivity activity = Robolectric.buildActivity(GuidPageActivity.class, intent).setup().get();
        // The list and image assertions below are read only after this idle, so work the page
        // posts after setup() has run.
        StandIns.idle(100);

        assertEquals("纪录片推荐", ((TextView) activity.findViewById(R.id.guid_id_title)).getText());
        assertEquals("本周值得一看的纪录片。", ((TextView) activity.findViewById(R.id.guid_id_des)).getText());
        ListView programs = (ListView) activity.findViewById(R.id.guid_id_epgList);
        assertEquals(2, programs.getCount());
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.imagecontainer)).getChildCount());

        // With the loaded data, row 1 is program 9002; the first tap must add exactly one reminder
        // and one alarm.
        StandIns.tap(activity, programs.getChildAt(1));
        assertEquals("9002", ((com.neusoft.tvmate.model.Program) new ProgramTable().queryRemindedItems().get(0)).getId());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // A second tap on the same row toggles the reminder off: the table and the alarm list both
        // go back to empty.
        StandIns.tap(activity, programs.getChildAt(1));
        assertEquals(0, new ProgramTable().queryRemindedItems().size());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // waitFor polls the log, so the backend record may arrive after the taps have returned.
        StandIns.waitFor(() -> StandIns.backendLog().contains("action=4001 param=19002 "));
    }
}
