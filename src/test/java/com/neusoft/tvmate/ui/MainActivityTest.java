/*
 * Tests the main screen's tab host, back key, update dialog and reminder receiver. setUp loads the
 * app data first, so every MainActivity built here finds its tables filled. Tab changes are seen
 * through records in the backend log. The back key has two steps: it returns to tab 0, then needs
 * a second press within a time window. A newer app version stored before setup must raise a dialog
 * whose positive button opens the browser. The reminder receiver must be registered only while the
 * activity lives.
 */
package com.neusoft.tvmate.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.util.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIns.loadedApp();
    }

    @Test
    public void eachTabChangeUploadsItsRecord() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        TabHost tabs = VoteApplication.getInstance().getTabHost();
        // Four tabs; indexes 0 to 3 are used by the other tests.
        assertEquals(4, tabs.getTabWidget().getTabCount());
        // Counted before the change so only the record for switching to tab 2 is checked.
        int before = StandIns.count(StandIns.backendLog(), "action=103 ");
        tabs.setCurrentTab(2);
        StandIns.idle(100);

        StandIns.waitFor(() -> StandIns.count(StandIns.backendLog(), "action=103 ") == before + 1);
    }

    @Test
    public void backReturnsToTheFirstTabThenAsksForASecondPress() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = VoteApplication.getInstance().getTabHost();
        // Starting away from tab 0 makes the first back press a tab switch and not an exit prompt.
        tabs.setCurrentTab(3);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, tabs.getCurrentTab());
        // No toast after the first press: returning to tab 0 doesn't start the exit window.
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出电视伴侣", ShadowToast.getTextOfLatestToast());
        // exitPending is the flag the second back press sets; a press while it is true would exit.
        assertTrue(activity.exitPending);
        // Idling 3100 ms runs the delayed reset, so the window must be shorter than that.
        StandIns.idle(3100);
        assertFalse(activity.exitPending);
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialogWhoseDownloadOpensTheBrowser() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first build, with no saved version data, must not raise the dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Only app_android_ver is higher than the installed version here; the other version fields
        // don't trigger the dialog.
        JsonParser.saveVersions("{\"versions\":{\"tvchannel_ver\":1,\"banner_ver\":1,\"weeklytop_ver\":1,"
                + "\"downloadapp_qrcode\":\"1\",\"splash_img\":\"1\",\"app_android_ver\":2}}");
        // A second activity is built so its setup reads the versions just saved.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.idle(10);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The download opens the system browser package directly, not a chooser.
        assertEquals("com.android.browser", browser.getComponent().getPackageName());
    }

    @Test
    public void reminderBroadcastReachesTheMainScreenWhileItLives() {
        Intent remind = new Intent("REMIND_ACTION_BROADCAST");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The receiver is registered while the activity lives, so a REMIND_ACTION_BROADCAST intent
        // reaches it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(remind).stream()
                .anyMatch(r -> r instanceof MainReminderReceiver));

        controller.pause().stop().destroy();
        // After destroy no receiver matches, so it is unregistered by the end of the lifecycle.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(remind).isEmpty());
    }
}
