/*
 * Checks that the instruction page's back button finishes the activity.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.voteapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InstructionPageTest {

    @Test
    public void closeButtonClosesThePage() {
        InstructionPage page = Robolectric.buildActivity(InstructionPage.class).setup().get();
        // isFinishing is true right after the click, so the button calls finish directly.
        page.findViewById(R.id.id_backbtn).performClick();
        assertTrue(page.isFinishing());
    }
}
