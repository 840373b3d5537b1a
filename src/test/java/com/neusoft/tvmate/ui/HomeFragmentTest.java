/*
 * Exercises the home tab of MainActivity after the app data is loaded: the banner pager with its
 * dots and automatic advance, the recommended list, the weekly picks grid, the remote icon and the
 * box of today's reminders. setUp builds a fresh activity and idles before each test. The last
 * test inserts a reminder and then builds a second activity, so the box is filled from data
 * present at setup. Outcomes are read from started intents, the tab host, and the logs of the
 * backend and the TV box.
 */
package com.neusoft.tvmate.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.model.Program;
import com.neusoft.voteapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Built anew in setUp for every test; the tests read its views and started intents.
     */
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.loadedApp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.idle(100);
    }

    @Test
    public void bannerPagerShowsDotsAdvancesByItselfAndATapOpensTheRecommendation() throws Exception {
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.view_pager_content)).getChildAt(0);
        // Three banner items, with one dot per item in viewGroup, so the two counts must match.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.viewGroup)).getChildCount());
        // No touch is sent, so reaching page 1 shows that the pager advances on its own.
        StandIns.waitFor(() -> pager.getCurrentItem() == 1);

        // The count is taken first so records already sent during setup don't affect the "+ 1"
        // check below.
        int before = StandIns.count(StandIns.backendLog(), "action=1001 ");
        pager.getChildAt(0).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuidPageActivity.class.getName(), guide.getComponent().getClassName());
        // With the loaded data, the banner page clicked here leads to the recommendation with
        // ItemId 2.
        assertEquals(2, guide.getIntExtra("ItemId", 0));
        StandIns.waitFor(() -> StandIns.count(StandIns.backendLog(), "action=1001 ") == before + 1);
    }

    @Test
    public void recommendedListOpensTheGuidePage() {
        ListView list = (ListView) activity.findViewById(R.id.guidlist);
        // Position 1 of the recommended list holds the same ItemId 2 as the banner above.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuidPageActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(2, guide.getIntExtra("ItemId", 0));
    }

    @Test
    public void weeklyPickSendsAVoteAndSwitchesToTheGuideTabOnItsChannel() throws Exception {
        // The TV must be found before the click, or no command reaches the TV box log.
        StandIns.tvFound();
        int sent = StandIns.count(StandIns.tvBoxLog(), "command ");
        ListView groups = (ListView) activity.findViewById(R.id.team_listView);
        GridView picks = (GridView) groups.getChildAt(0).findViewById(R.id.gridview);
        // The second pick of the first weekly group; its channel is the one the guide tab must
        // show.
        picks.performItemClick(picks.getChildAt(1), 1, 0);
        StandIns.idle(100);

        // Tab 1 is the guide tab; the summary view there is expected to name the pick's channel.
        assertEquals(1, VoteApplication.getInstance().getTabHost().getCurrentTab());
        View summary = activity.findViewById(R.id.channel_summary);
        assertEquals("CCTV-5 体育", ((android.widget.TextView) summary.findViewById(R.id.text_ChannelName)).getText());
        StandIns.waitFor(() -> StandIns.count(StandIns.tvBoxLog(), "command ") == sent + 1);
        StandIns.waitFor(() -> StandIns.backendLog().contains("action=1001 param=足球之夜"));
    }

    @Test
    public void remoteIconOpensTheInstructionPageUntilATvIsFound() throws Exception {
        ImageView remote = (ImageView) activity.findViewById(R.id.remoteKeyboard);
        remote.performClick();
        // With no TV found yet, the remote icon leads only to the instruction page.
        assertEquals(InstructionPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        StandIns.tvFound();
        StandIns.idle(10);
        // Once a TV is found, the icon switches to ykq_white and the same click opens the remote
        // instead.
        assertEquals(R.mipmap.ykq_white, shadowOf(remote.getDrawable()).getCreatedFromResId());
        remote.performClick();
        assertEquals(RemoteCtrActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todaysRemindersShowInTheScheduleBoxWhenTheTabOpens() {
        // Formatted like the program's date column so the inserted reminder counts as today's.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        new ProgramTable().insert(new Program("7", "1", "新闻联播", today, "19:00:00", 1, "CCTV-1 综合"));
        // A second activity is built after the insert, because the schedule box is filled from the
        // reminders present at setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View first = main.findViewById(R.id.schedule1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.scheduleContainer).getVisibility());
        // The stored "19:00:00" is shown trimmed to hours and minutes.
        assertEquals("19:00", ((TextView) first.findViewById(R.id.id_begintime)).getText().toString());
        assertEquals("新闻联播", ((TextView) first.findViewById(R.id.id_programname)).getText().toString());
        assertEquals("CCTV-1 综合", ((TextView) first.findViewById(R.id.id_ChannelName)).getText().toString());
    }
}
