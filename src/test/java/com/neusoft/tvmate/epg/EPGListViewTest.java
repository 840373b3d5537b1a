/*
 * Drives EPGListView's pull-to-refresh footer by calling its scroll handlers directly instead of
 * sending touches. A drag with the footer in view arms it, going idle fires the refresh listener
 * once, and resetFooter() removes the footer. setUp gives each test a 60-row list in a plain
 * Activity, with a listener that counts refreshes.
 */
package com.neusoft.tvmate.epg;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.neusoft.tvmate.StandIns;
import com.neusoft.voteapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EPGListViewTest {
    EPGListView list;
    int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new EPGListView(activity);
        List<String> rows = new ArrayList<>();
        // Sixty rows fill more than the screen, so the footer comes into view only after scrolling
        // to the end.
        for (int i = 0; i < 60; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnRefreshListener(() -> refreshes++);
        activity.setContentView(list);
        // Lets the layout pass run so child views and positions exist before the tests read them.
        StandIns.idle(10);
    }

    private String footerText() {
        return ((TextView) list.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    /**
     * Reports a touch scroll and then a scroll callback with the current positions, as a finger
     * drag would.
     */
    private void drag() {
        list.handleScrollState(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.handleScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
    }

    @Test
    public void footerPulledIntoViewRefreshesOnceOnReleaseUntilReset() {
        // Jumps to the last row so the footer is in view.
        list.setSelection(list.getCount() - 1);
        StandIns.idle(10);
        drag();
        assertEquals(list.getContext().getString(R.string.release_to_refresh_label), footerText());

        list.handleScrollState(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, refreshes);
        assertEquals(list.getContext().getString(R.string.refreshing_label), footerText());
        // A second drag and release while the refresh is still running must not call the listener
        // again.
        drag();
        list.handleScrollState(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, refreshes);

        list.resetFooter();
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void releaseAwayFromTheEndRefreshesNothing() {
        // With no scrolling, the first rows are shown and the footer is out of view, so the
        // release leaves the pull label.
        drag();
        list.handleScrollState(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, refreshes);
        assertEquals(list.getContext().getString(R.string.pull_to_refresh_label), footerText());
    }
}
