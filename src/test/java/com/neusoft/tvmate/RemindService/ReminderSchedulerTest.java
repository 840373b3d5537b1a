/*
 * Checks reminder scheduling against Robolectric's alarm and notification shadows. A reminder
 * becomes one AlarmManager alarm per program, and firing that alarm's PendingIntent posts a
 * notification and a broadcast. A program that has already started gets no alarm. Each test builds
 * its programs with item(), relative to the current time.
 */
package com.neusoft.tvmate.RemindService;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.neusoft.tvmate.database.ProgramDisplayItem;
import com.neusoft.tvmate.model.Program;
import com.neusoft.tvmate.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {
    Context context;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Builds a program that starts fromNow milliseconds from now. The time is written only to the
     * minute, so an offset of 120_000 still lands at least a minute ahead once the seconds are
     * dropped, while a negative offset lands in the past.
     */
    private static ProgramDisplayItem item(String id, long fromNow) {
        Date start = new Date(System.currentTimeMillis() + fromNow);
        return new ProgramDisplayItem(new Program(id, "2", "足球之夜", new SimpleDateFormat("yyyy-MM-dd").format(start),
                new SimpleDateFormat("HH:mm").format(start), 1, "CCTV-5 体育"));
    }

    @Test
    public void alarmShowsTheNotificationAndBroadcastsWhoseTapOpensTheMainScreen() throws Exception {
        ReminderScheduler.scheduleReminder(context, item("77", 120_000));
        // Sends the PendingIntent the scheduler gave the alarm, as the alarm going off would.
        // Idling the main looper afterwards lets the receiver run before the checks.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("节目提醒：足球之夜", shadowOf(shown).getContentTitle());
        assertEquals("足球之夜即将在CCTV-5 体育播出", shadowOf(shown).getContentText());
        // Picks the reminder broadcast out of every intent the application sent, by its action.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "REMIND_ACTION_BROADCAST".equals(i.getAction())).findFirst().get();
        assertEquals("77", broadcast.getStringExtra("key_ProgramId"));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void eachProgramHasItsOwnAlarmThatRescheduleReplacesAndCancelRemoves() {
        ReminderScheduler.scheduleReminder(context, item("1", 60_000));
        // Scheduling the same program twice must leave a single alarm for it, so three calls give
        // 2 alarms, not 3.
        ReminderScheduler.scheduleReminder(context, item("1", 60_000));
        ReminderScheduler.scheduleReminder(context, item("2", 60_000));
        assertEquals(2, alarms.getScheduledAlarms().size());

        ReminderScheduler.cancelReminder(context, item("1", 60_000));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm left is program "2"'s, identified by its PendingIntent request code, which
        // matches hashItem for that program.
        assertEquals(ReminderScheduler.hashItem(item("2", 60_000)),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());
    }

    @Test
    public void programThatAlreadyStartedGetsNoAlarm() {
        // The program started one minute ago.
        ReminderScheduler.scheduleReminder(context, item("3", -60_000));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
