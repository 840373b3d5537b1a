/*
 * Tests the remote control screen with the backend up and a TV found. Touches on the direction pad
 * are split by position into left, right, up, down and centre. Each touch or button must send its
 * key code to the TV box from the stored user and also write a record on the backend. The pad
 * shows a pressed image while touched and turns back to normal afterwards, and the buttons vibrate
 * for 100 ms.
 */
package com.neusoft.tvmate.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.neusoft.tvmate.StandIns;
import com.neusoft.voteapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteCtrActivityTest {
    RemoteCtrActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.backend();
        StandIns.tvFound();
        activity = Robolectric.buildActivity(RemoteCtrActivity.class).setup().get();
    }

    /**
     * xPart and yPart are fractions of the pad's width and height, so (0.5, 0.5) is its centre
     * whatever size the layout gives it.
     */
    private void touchPad(float xPart, float yPart) {
        View pad = activity.findViewById(R.id.directPanel);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                pad.getWidth() * xPart, pad.getHeight() * yPart, 0));
    }

    /**
     * Waits for both effects of one press: the key sent to the TV box and the matching action
     * recorded on the backend.
     */
    private void sent(int key, int record) throws Exception {
        StandIns.waitFor(() -> StandIns.tvBoxLog().contains("key " + key + " from 13800138000/0"));
        StandIns.waitFor(() -> StandIns.backendLog().contains("action=" + record + " "));
    }

    @Test
    public void padThirdsSendTheirKeysAndTheButtonsTheirs() throws Exception {
        // The left edge at half height: it must show ykq_left_press and send key 65.
        touchPad(0.1f, 0.5f);
        assertEquals(R.mipmap.ykq_left_press, shadowOf(activity.findViewById(R.id.directPanel).getBackground())
                .getCreatedFromResId());
        sent(65, 5003);
        // At (0.9, 0.1) the touch is near the top but classed as right (key 68), so left and right
        // are checked before up and down.
        touchPad(0.9f, 0.1f);
        sent(68, 5004);
        touchPad(0.5f, 0.1f);
        sent(87, 5001);
        touchPad(0.5f, 0.9f);
        sent(83, 5002);
        // The centre touch sends key 13.
        touchPad(0.5f, 0.5f);
        sent(13, 5013);
        // Idling 300 ms runs the delayed reset that restores the pad's normal image.
        StandIns.idle(300);
        assertEquals(R.mipmap.ykq_normal, shadowOf(activity.findViewById(R.id.directPanel).getBackground())
                .getCreatedFromResId());

        activity.findViewById(R.id.subSoundbtn).performClick();
        sent(45, 5006);
        activity.findViewById(R.id.pagedown).performClick();
        sent(307, 5008);
        activity.findViewById(R.id.menubtn).performClick();
        sent(72, 5015);
        // Read after the button presses; the last vibration lasted 100 ms.
        assertEquals(100L, shadowOf(activity.getSystemService(android.os.Vibrator.class)).getMilliseconds());
    }

    @Test
    public void closeButtonClosesTheRemote() {
        activity.findViewById(R.id.id_backbtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
