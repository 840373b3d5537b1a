/*
 * Checks that an upload which fails is kept in RecordTable and sent again with the next upload
 * that reaches the backend, so each record arrives exactly once.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.database.RecordTable;
import com.neusoft.tvmate.model.RecordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiRequesterTest {

    @Test
    public void recordThatFailsIsKeptAndResentAfterTheNextSuccess() throws Exception {
        // Points the server setting at a local port where the test expects the upload to fail.
        System.setProperty("tvmate.server", "http://127.0.0.1:9/");
        new ApiRequester().uploadRecord(new RecordItem(7001, "offline"));
        // Uploads run off the test thread, so the test polls for the stored record.
        StandIns.waitFor(() -> new RecordTable().queryAll().size() == 1);

        // Resets the server setting to the running backend.
        StandIns.backend();
        new ApiRequester().uploadRecord(new RecordItem(7002, "online"));
        StandIns.waitFor(() -> new RecordTable().queryAll().isEmpty());
        String log = StandIns.backendLog();
        assertEquals(1, StandIns.count(log, "action=7001 param=offline"));
        // Both records reached the backend once each, and the emptied table shows the kept record
        // was removed after it was sent.
        assertEquals(1, StandIns.count(log, "device=Android action=7002 param=online"));
    }
}
