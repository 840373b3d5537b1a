/*
 * Covers the launch screen's first load. With the backend running, the launcher intent resolves to
 * Loading under VoteApplication. The screen starts UDPService, and once loading finishes it opens
 * MainActivity with every table filled. If the server can't be reached, or a later request in the
 * chain returns an empty body, it opens NetworkActivity instead. setUp gives each test a new
 * DataManager, so every test starts with nothing loaded.
 */
package com.neusoft.tvmate.ui;

import android.content.Intent;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.UDPService;
import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.database.BannerTable;
import com.neusoft.tvmate.database.CategoryTable;
import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.database.WeekPopDao;
import com.neusoft.tvmate.util.DataManager;
import com.neusoft.voteapp.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Before
    public void setUp() throws Exception {
        // Without this, data loaded by an earlier test in the same process would let the first
        // load skip its requests.
        StandIns.freshDataManager();
    }

    @Test
    public void launcherStartsThroughTheApplicationAndItsFirstLoadFillsTheTablesAndOpensTheMainScreen()
            throws Exception {
        StandIns.backend();
        // The app is launched through the package manager's launcher intent, as the home screen
        // would do, rather than by naming Loading.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.neusoft.voteapp");
        assertEquals(Loading.class.getName(), launch.getComponent().getClassName());
        Loading activity = Robolectric.buildActivity(Loading.class, launch).setup().get();
        assertTrue(activity.getApplication() instanceof VoteApplication);
        assertNotNull(activity.findViewById(R.id.backImageView));
        // The started service intent is resolved through the package manager to check which
        // service class it reaches.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UDPService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(service, 0).serviceInfo.name);

        ShadowActivity loading = shadowOf(activity);
        // Loading moves on only after its background load ends, so the next activity is polled for
        // rather than read at once.
        StandIns.waitFor(() -> loading.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), loading.getNextStartedActivity().getComponent().getClassName());
        // FirstStart is set to 1 only by a successful first load; later starts check it to choose
        // the lighter refresh.
        assertEquals(1, VoteApplication.getInstance().getPreferences().getInt("FirstStart"));
        // Each count comes from the backend data: six channels, three live groups of type "2", two
        // weekly tabs of type "0", four weekly picks and three banners.
        assertEquals(6L, new ChannelTable().count().longValue());
        assertEquals(3, new CategoryTable().queryByType("2").size());
        assertEquals(2, new CategoryTable().queryByType("0").size());
        assertEquals(4L, new WeekPopDao().count().longValue());
        assertEquals(3L, new BannerTable().count().longValue());
        assertEquals(2, DataManager.getInstance().getRecPrograms().size());
        assertEquals("qrcode.png", VoteApplication.getInstance().getPreferences().getString("QRname"));
        assertEquals(4, DataManager.getInstance().getProgramsByChannel("2").size());
    }

    @Test
    public void failedFirstLoadOpensTheNetworkScreen() throws Exception {
        // A local address where no server answers, so the very first request fails.
        System.setProperty("tvmate.server", "http://127.0.0.1:9/");
        ShadowActivity loading = shadowOf(Robolectric.buildActivity(Loading.class).setup().get());
        StandIns.waitFor(() -> loading.peekNextStartedActivity() != null);

        assertEquals(NetworkActivity.class.getName(), loading.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLoadThatFailsAfterTheWeeklyPicksOpensTheNetworkScreen() throws Exception {
        Map<String, UnaryOperator<String>> changes = new HashMap<>();
        // The relay passes every answer through except channel data, which it empties, so the load
        // fails only after the weekly picks.
        changes.put("getTVChannelData", body -> "");
        HttpServer relay = StandIns.relay(changes);
        ShadowActivity loading = shadowOf(Robolectric.buildActivity(Loading.class).setup().get());
        StandIns.waitFor(() -> loading.peekNextStartedActivity() != null);
        // Stopped only after the next screen appears, so every request made by the load still
        // reaches the relay.
        relay.stop(0);

        assertEquals(NetworkActivity.class.getName(), loading.getNextStartedActivity().getComponent().getClassName());
    }
}
