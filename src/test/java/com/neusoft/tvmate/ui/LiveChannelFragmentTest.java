/*
 * Checks the live-channel tab: with data loaded and a TV found, it lists three groups, and the
 * second group ("卫视") holds two channels. Tapping the second of these must send one play command
 * for channel 12 to the TV box. The tab is selected through the application's tab host after the
 * activity is built.
 */
package com.neusoft.tvmate.ui;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.VoteApplication;
import com.neusoft.voteapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelFragmentTest {

    @Test
    public void groupsShowTheirOneTouchChannelsAndATapSendsTheChannelToTheTv() throws Exception {
        StandIns.loadedApp();
        StandIns.tvFound();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 is the live-channel tab; it is chosen before idling so its views exist when read.
        VoteApplication.getInstance().getTabHost().setCurrentTab(2);
        StandIns.idle(100);

        ListView groups = (ListView) activity.findViewById(R.id.team_listView);
        assertEquals(3, groups.getAdapter().getCount());
        assertEquals("卫视", ((TextView) groups.getChildAt(1).findViewById(R.id.header)).getText());
        GridView channels = (GridView) groups.getChildAt(1).findViewById(R.id.gridview);
        assertEquals(2, channels.getAdapter().getCount());
        // Only commands for channel 12 are counted, so earlier traffic doesn't break the "+ 1"
        // check.
        int sent = StandIns.count(StandIns.tvBoxLog(), "command {\"cmd\":\"play\",\"channel\":12}");
        channels.performItemClick(channels.getChildAt(1), 1, 0);
        StandIns.waitFor(() -> StandIns.count(StandIns.tvBoxLog(), "command {\"cmd\":\"play\",\"channel\":12}") == sent + 1);
    }
}
