/*
 * Checks how MixedEpgAdapter lays out a ChannelSchedule: each date row is followed by that day's
 * programs, and a single filler row ends the list.
 */
package com.neusoft.tvmate.epg;

import com.neusoft.tvmate.epg.model.ChannelSchedule;
import com.neusoft.tvmate.epg.model.ProgramEntry;
import com.neusoft.tvmate.util.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MixedEpgAdapterTest {

    @Test
    public void eachDateIsFollowedByItsProgramsThenOneFiller() {
        List<ProgramEntry> in = new ArrayList<>();
        for (int day = 1; day <= 2; day++) {
            // Day 1 gets hours 8 and 9 and day 2 gets hours 8, 9 and 10, giving five programs over
            // two future days.
            for (int hour = 8; hour < 8 + day + 1; hour++) {
                ProgramEntry e = new ProgramEntry("p" + day + hour, "" + day + hour, null);
                e.setStartTime(new Date(Clock.getDateOffset(day).getTime() + hour * 3_600_000L));
                in.add(e);
            }
        }
        ChannelSchedule schedule = new ChannelSchedule("", "", "CCTV-1", "1");
        schedule.loadPrograms(in);
        MixedEpgAdapter adapter = new MixedEpgAdapter(RuntimeEnvironment.getApplication(), schedule) {
            // The test needs no alert listener, so the adapter is built without one.
            @Override
            protected CheckedChangeCallback createAlertListener() {
                return null;
            }
        };

        // Two date rows, five programs and one filler make 8. Positions 0 and 3 are the dates, 1–2
        // and 4–6 the programs, and 7 the filler.
        assertEquals(2 + 5 + 1, adapter.getCount());
        assertEquals(Clock.getDateOffset(1), adapter.getItem(0));
        assertSame(in.get(0), adapter.getItem(1));
        assertSame(in.get(1), adapter.getItem(2));
        assertEquals(Clock.getDateOffset(2), adapter.getItem(3));
        assertSame(in.get(4), adapter.getItem(6));
        // The filler item is the integer 0.
        assertEquals(0, adapter.getItem(7));
    }
}
