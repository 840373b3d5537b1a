/*
 * Tests the "mine" tab with the app data loaded. The mine() helper builds MainActivity, switches
 * to tab 3 and idles, so each test sees the tab filled from the reminders present at that moment.
 * With no reminders the empty text shows. One stored future reminder fills a single row, and
 * tapping the row removes it and records that on the backend. The settings entry opens
 * SettingActivity, which must replace its placeholder with the server's QR image.
 */
package com.neusoft.tvmate.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

    @Before
    public void setUp() throws Exception {
        StandIns.loadedApp();
    }

    /**
     * Reminders must be inserted before calling this, since the tab reads them once while it
     * opens.
     */
    private MainActivity mine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoteApplication.getInstance().getTabHost().setCurrentTab(3);
        StandIns.idle(100);
        return activity;
    }

    @Test
    public void withoutRemindersTheEmptyTextShows() {
        MainActivity activity = mine();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptytext).getVisibility());
        assertEquals(0, ((ListView) activity.findViewById(R.id.id_schedulelist)).getCount());
    }

    @Test
    public void reminderListTogglesItsReminders() throws Exception {
        // A 2030 date keeps the reminder in the future whatever day the test runs.
        new ProgramTable().insert(new Program("77", "2", "足球之夜", "2030-01-01", "20:00:00", 1, "CCTV-5 体育"));
        MainActivity activity = mine();
        assertEquals(View.GONE, activity.findViewById(R.id.emptytext).getVisibility());
        ListView reminders = (ListView) activity.findViewById(R.id.id_schedulelist);
        assertEquals(1, reminders.getCount());

        // Tapping a reminded row toggles it off, leaving the table empty.
        StandIns.tap(activity, reminders.getChildAt(0));
        assertEquals(0, new ProgramTable().queryRemindedItems().size());
        StandIns.waitFor(() -> StandIns.backendLog().contains("action=4001 param=277 "));
    }

    @Test
    public void settingsPageShowsTheQrCodeFromTheServer() throws Exception {
        MainActivity activity = mine();
        activity.findViewById(R.id.id_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        // The started intent is used to build SettingActivity, so the page gets whatever extras
        // the click put in.
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        ImageView qr = (ImageView) page.findViewById(R.id.id_Qrcode);
        // The image loads in the background; the placeholder nopic is ruled out so a finished load
        // is what passes.
        StandIns.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
                && shadowOf(qr.getDrawable()).getCreatedFromResId() != R.mipmap.nopic);
        assertNotEquals(R.mipmap.nopic, shadowOf(qr.getDrawable()).getCreatedFromResId());
        StandIns.waitFor(() -> StandIns.backendLog().contains("action=4002 "));
    }
}
