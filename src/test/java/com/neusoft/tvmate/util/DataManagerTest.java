/*
 * Tests DataManager's user id and refresh logic against the backend. A relay can rewrite selected
 * answers from it. manager() gives a new DataManager with the application context and keeps the
 * preferences in prefs. Each test then calls refreshAll or ensureUserId and checks the tables, the
 * stored versions and the reminders. Setting FirstStart to 1 after the first refresh makes the
 * next call a later start, which reloads only parts whose version changed and leaves reminders
 * alone.
 */
package com.neusoft.tvmate.util;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.database.CategoryTable;
import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.database.WeekPopDao;
import com.neusoft.tvmate.model.CategoryItem;
import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.Program;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * Set by manager(); the tests read and set version keys and the user id through it.
     */
    PrefsHelper prefs;
    /**
     * Only some tests start a relay; stopRelay frees its port after each one.
     */
    HttpServer relay;
    /** Per path fragment, how the relay changes the backend stand-in's answer. */
    final Map<String, UnaryOperator<String>> changes = new ConcurrentHashMap<>();

    /**
     * Without stopping, the next test's relay could not take the same port.
     */
    @After
    public void stopRelay() {
        if (relay != null) {
            relay.stop(0);
        }
    }

    /** A new process's DataManager, once the server address is set. */
    private DataManager manager() throws Exception {
        StandIns.freshDataManager();
        DataManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        prefs = VoteApplication.getInstance().getPreferences();
        return DataManager.getInstance();
    }

    @Test
    public void userIdIsAskedForOnceAndStored() throws Exception {
        StandIns.backend();
        int asked = StandIns.count(StandIns.backendLog(), "user ");
        manager().ensureUserId();
        // The id is fetched in the background, so the stored value is polled for until it isn't
        // empty.
        StandIns.waitFor(() -> !prefs.getString("UserId").isEmpty());
        String userId = prefs.getString("UserId");
        assertTrue(StandIns.backendLog().contains("user " + userId + " for device "));

        // With an id already stored, the second call must not ask again; the sleep gives any extra
        // request time to show in the log.
        DataManager.getInstance().ensureUserId();
        Thread.sleep(300);
        assertEquals(asked + 1, StandIns.count(StandIns.backendLog(), "user "));
        assertEquals(userId, prefs.getString("UserId"));
    }

    @Test
    public void firstStartFailsWhenTheServerCannotBeReached() throws Exception {
        // A local address where no server answers, so the first refresh fails and no channel is
        // stored.
        System.setProperty("tvmate.server", "http://127.0.0.1:9/");
        assertFalse(manager().refreshAll());
        assertEquals(0L, new ChannelTable().count().longValue());
    }

    @Test
    public void laterStartsReloadChannelsOnlyWhenTheirVersionChangedAndKeepReminders() throws Exception {
        StandIns.backend();
        assertTrue(manager().refreshAll());
        // Marks the first start done, so the next refreshAll takes the later-start path.
        prefs.putInt("FirstStart", 1);
        new ProgramTable().insert(new Program("42", "1", "kept", "2030-01-01", "20:00:00", 1, "CCTV-1"));
        // A stray type "2" category shows whether the channel groups were reloaded: it disappears
        // only on a reload.
        new CategoryTable().insert(new CategoryItem(2, "stale"));

        // The stored channel version 3 equals the server's, so there is no reload and the count is
        // 3 + 1 stale = 4.
        prefs.putInt("channelversion", 3);
        assertTrue(DataManager.getInstance().refreshAll());
        assertEquals(4, new CategoryTable().queryByType("2").size());

        // With an older stored version the groups reload: the stale entry goes (3 left), the
        // server version 3 is stored, and the reminder survives.
        prefs.putInt("channelversion", 1);
        assertTrue(DataManager.getInstance().refreshAll());
        assertEquals(3, new CategoryTable().queryByType("2").size());
        assertEquals(3, prefs.getInt("channelversion"));
        assertEquals(1, new ProgramTable().queryRemindedItems().size());
    }

    @Test
    public void aLaterRefreshInTheSameProcessStoresTheServersChangedData() throws Exception {
        // Unmodified at first, so the first refresh stores the usual data.
        relay = StandIns.relay(changes);
        assertTrue(manager().refreshAll());
        prefs.putInt("FirstStart", 1);
        // Every later-start check needs a higher version along with changed data; the version
        // changes make the same process load the new bodies.
        changes.put("getTVChannelVer", body -> body.replace("3", "4"));
        changes.put("getTVChannelData", body -> body.replace("CCTV-1 ", "CCTV-One "));
        changes.put("getWeeklyTopVer", body -> body.replace("2", "3"));
        changes.put("getWeeklyTopData", body -> body.replace("pick.png", "pick-new.png"));
        changes.put("getLatestProgramVer", body -> body.replace("\"version\":1", "\"version\":2"));
        changes.put("getProgram?", body -> body.replace("CCTV-1 ", "CCTV-One "));
        assertTrue(DataManager.getInstance().refreshAll());

        // Channels, weekly picks and programs must all carry the changed answers, so no part keeps
        // data held from the first refresh.
        assertTrue(new ChannelTable().queryById(1).getName().startsWith("CCTV-One "));
        String weeklyTab = ((CategoryItem) new CategoryTable().queryByType("0").get(0)).getName();
        Channel pick = (Channel) new WeekPopDao().queryByTab(weeklyTab).getChannels().get(0);
        assertEquals("pick-new.png", pick.getImage());
        Program program = (Program) DataManager.getInstance().getProgramsByChannel("1").get(0);
        assertTrue(program.getChannelName().startsWith("CCTV-One "));
    }
}
