/*
 * Checks the no-network screen's retry. With a fresh DataManager and the backend up, a touch-down
 * on the panel shows the progress bar and reloads, and a successful reload opens MainActivity.
 * DataManager needs a context before the touch.
 */
package com.neusoft.tvmate.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.util.DataManager;
import com.neusoft.voteapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {

    @Test
    public void touchOnThePanelRetriesTheLoadAndOpensTheMainScreen() throws Exception {
        StandIns.freshDataManager();
        StandIns.backend();
        NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        // Loading, which opens this screen, has handed DataManager its context.
        DataManager.getInstance().setContext(activity);
        View panel = activity.findViewById(R.id.NetPanel);
        // A single ACTION_DOWN at (10, 10) is enough to start the retry; no up event is sent.
        panel.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0));

        // The progress bar is visible at once, before the load ends.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        ShadowActivity shadow = shadowOf(activity);
        // The reload runs in the background, so the main screen's intent is polled for.
        StandIns.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
