/*
 * Drives the EPG tab of MainActivity against both background programs; setUp loads the app data,
 * finds the TV box, opens the activity and switches to tab 1. The tests go from the channel list
 * to one channel's dated program list, pull in the next day, and set a reminder that reaches the
 * database, AlarmManager and the backend. They also send a channel's play command to the TV box
 * and check that leaving the tab stops the progress bars' timer threads.
 */
package com.neusoft.tvmate.ui;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.epg.ChannelItem;
import com.neusoft.tvmate.epg.EPGListView;
import com.neusoft.tvmate.epg.OnRefreshListener;
import com.neusoft.tvmate.epg.ProgramItemView;
import com.neusoft.tvmate.epg.model.ProgramItem;
import com.neusoft.voteapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EpgFragmentTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.loadedApp();
        StandIns.tvFound();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is switched after the data is loaded and the TV is found, and idle(100) lets the
        // fragment lay out its rows.
        VoteApplication.getInstance().getTabHost().setCurrentTab(1);
        StandIns.idle(100);
    }

    /**
     * Searches only the rows currently laid out, so a channel scrolled out of view counts as
     * missing.
     */
    private ChannelItem row(String name) {
        ListView channels = (ListView) activity.findViewById(R.id.channel_list);
        for (int i = 0; i < channels.getChildCount(); i++) {
            ChannelItem item = (ChannelItem) channels.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.text_ChannelName)).getText())) {
                return item;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void channelListShowsNamesWithTheProgramOnAir() {
        assertEquals(5, ((ListView) activity.findViewById(R.id.channel_list)).getAdapter().getCount());
        ChannelItem news = row("CCTV-13 新闻");
        assertNotEquals(activity.getString(R.string.none_program),
                ((TextView) news.findViewById(R.id.text_ProgramName)).getText().toString());
        // The selected program has already started, so it is the one on air rather than a later
        // one.
        assertTrue(news.getData().getSelectedProgram().getStartTime().before(new Date()));
    }

    @Test
    public void channelOpensItsDatedListWhosePullLoadsTheNextDayAndAlertsSetReminders() throws Exception {
        row("CCTV-1 综合").performClick();
        EPGListView list = (EPGListView) activity.findViewById(R.id.program_list);
        ListAdapter programs = list.getAdapter();
        assertTrue(programs.getItem(0) instanceof Date);
        // Only today is loaded when the list opens.
        assertEquals(1, ((ChannelItem) activity.findViewById(R.id.channel_summary)).getData().getDates().size());

        // Calls the list's private refresh listener directly, as releasing the pulled footer
        // would, to load the next day.
        Field listener = EPGListView.class.getDeclaredField("refreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(list)).onRefresh();
        // Loading runs in the background; the summary's schedule gaining a second date shows it
        // has finished.
        StandIns.waitFor(() -> ((ChannelItem) activity.findViewById(R.id.channel_summary)).getData().getDates().size() == 2);

        int tomorrow = 1;
        // Skips today's date row and programs to reach the second date row, so the next position
        // holds tomorrow's first program.
        while (!(programs.getItem(tomorrow) instanceof Date)) {
            tomorrow++;
        }
        // Builds that row's view through the adapter, so it need not be on screen.
        ProgramItemView program = (ProgramItemView) programs.getView(tomorrow + 1, null, list);
        ProgramItem item = program.getData();
        ((ToggleButton) program.findViewById(R.id.button_Alert)).performClick();

        assertEquals(item.getProgramId(), ((com.neusoft.tvmate.model.Program) new ProgramTable().queryRemindedItems()
                .get(0)).getId());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The trailing space stops a longer id that begins with the same digits from matching.
        StandIns.waitFor(() -> StandIns.backendLog().contains("action=2003 param=1" + item.getProgramId() + " "));
        // The reminder's program id must reach the backend as well as the record upload.
        StandIns.waitFor(() -> StandIns.backendLog().contains("programids=" + item.getProgramId()));
    }

    @Test
    public void channelToggleSendsItsCommandToTheTvAndATapReturnsToTheSummary() throws Exception {
        row("CCTV-5 体育").performClick();
        ChannelItem summary = (ChannelItem) activity.findViewById(R.id.channel_summary);
        ToggleButton toggle = (ToggleButton) summary.findViewById(R.id.button_Detail);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // Counted beforehand because the TV box log is shared with earlier tests.
        int sent = StandIns.count(StandIns.tvBoxLog(), "command {\"cmd\":\"play\",\"channel\":2}");
        toggle.performClick();
        // The toggle's play command for channel 2 must reach the TV box exactly once.
        StandIns.waitFor(() -> StandIns.count(StandIns.tvBoxLog(), "command {\"cmd\":\"play\",\"channel\":2}") == sent + 1);

        // Tapping the summary leads back to the channel list.
        summary.performClick();
        assertTrue(activity.findViewById(R.id.channel_list) != null);
    }

    @Test
    public void leavingTheTabEndsTheTimerThreadsOfItsProgressBars() throws Exception {
        // Each visible row has a progress bar with its own timer thread.
        int bars = ((ListView) activity.findViewById(R.id.channel_list)).getChildCount();
        int running = timerThreads();
        VoteApplication.getInstance().getTabHost().setCurrentTab(0);
        // After the tab is left, at least one timer thread per row must have ended.
        StandIns.waitFor(() -> timerThreads() <= running - bars);
    }

    private static int timerThreads() {
        int n = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" followed by a number.
            if (thread.getName().startsWith("Timer-")) {
                n++;
            }
        }
        return n;
    }
}
