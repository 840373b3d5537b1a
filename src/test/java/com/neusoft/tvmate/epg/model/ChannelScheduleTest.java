/*
 * Checks how ChannelSchedule.loadPrograms sorts entries into days. Today keeps only the program on
 * air and those after it, later days start from midnight, and loading again replaces the list
 * rather than adding to it. Start times are built relative to the current time and to
 * Clock.getDateOffset.
 */
package com.neusoft.tvmate.epg.model;

import com.neusoft.tvmate.util.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ChannelScheduleTest {

    /**
     * The entry id is its start time in milliseconds, so every entry is distinct.
     */
    private static ProgramEntry at(Date start) {
        ProgramEntry e = new ProgramEntry("p", String.valueOf(start.getTime()), null);
        e.setStartTime(start);
        return e;
    }

    private static Date minutes(long fromNow) {
        return new Date(System.currentTimeMillis() + fromNow * 60_000);
    }

    @Test
    public void onlyTheProgramOnAirIsKeptOfThoseThatStarted() {
        ProgramEntry over = at(minutes(-120));
        ProgramEntry onAir = at(minutes(-30));
        // Thirty minutes ahead, but capped one second before the next midnight so the entry stays
        // on today's date.
        ProgramEntry next = at(new Date(Math.min(minutes(30).getTime(), Clock.getDateOffset(1).getTime() - 1000)));
        List<ProgramEntry> in = new ArrayList<>();
        in.add(over);
        in.add(onAir);
        in.add(next);
        ChannelSchedule schedule = new ChannelSchedule("", "", "CCTV-1", "1");
        schedule.loadPrograms(in);

        // The program that started before onAir is dropped, leaving onAir and next.
        assertEquals(2, schedule.getPrograms().size());
        assertSame(onAir, schedule.getSelectedProgram());
        assertEquals(1, schedule.getDates().size());
    }

    @Test
    public void laterDaysGoToTheirOwnDateFromMidnightAndAReloadRebuildsTheSortedList() {
        Date tomorrow = Clock.getDateOffset(1);
        Date dayAfter = Clock.getDateOffset(2);
        ProgramEntry midnight = at(tomorrow);
        ProgramEntry late = at(new Date(tomorrow.getTime() + 20 * 3_600_000L));
        ProgramEntry early = at(new Date(tomorrow.getTime() + 8 * 3_600_000L));
        ProgramEntry third = at(new Date(dayAfter.getTime() + 3_600_000L));
        List<ProgramEntry> in = new ArrayList<>();
        in.add(midnight);
        in.add(late);
        in.add(early);
        in.add(third);
        ChannelSchedule schedule = new ChannelSchedule("", "", "CCTV-1", "1");
        schedule.loadPrograms(in);
        // Loading the same four entries twice still gives four programs, so a reload rebuilds the
        // list.
        schedule.loadPrograms(in);

        List dates = schedule.getDates();
        // The two dates are tomorrow and the day after, although the entries were added out of
        // order.
        assertEquals(2, dates.size());
        assertEquals(tomorrow, dates.get(0));
        assertEquals(3, schedule.getProgramsOn(tomorrow).size());
        assertSame(midnight, schedule.getProgramsOn(tomorrow).get(0));
        assertEquals(1, schedule.getProgramsOn(dayAfter).size());
        assertEquals(4, schedule.getPrograms().size());
        // Sorted by start: midnight, then 08:00, then 20:00, then the next day's 01:00 entry.
        assertSame(midnight, schedule.getPrograms().get(0));
        assertSame(early, schedule.getPrograms().get(1));
        assertSame(late, schedule.getPrograms().get(2));
    }
}
