/*
 * Runs EPGSearchActivity against the backend program. A search started by the button or by the
 * keyboard fills the result list, an empty answer or a failed request shows its message, and
 * tapping a result stores a reminder. search() waits for the progress bar to hide, which is how
 * each test knows the request has finished.
 */
package com.neusoft.tvmate.ui;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.tvmate.StandIns;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.model.Program;
import com.neusoft.voteapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EPGSearchActivityTest {

    private EPGSearchActivity search(String keyword) throws Exception {
        EPGSearchActivity activity = Robolectric.buildActivity(EPGSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText)).setText(keyword);
        activity.findViewById(R.id.id_search_button).performClick();
        // The request runs off the test thread; waitFor idles the main looper until the activity
        // hides its progress bar.
        StandIns.waitFor(() -> activity.progressBar.getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void keywordFindsProgramsWhoseRowTapSetsAReminder() throws Exception {
        StandIns.backend();
        EPGSearchActivity activity = search("足球");
        ListView results = (ListView) activity.findViewById(R.id.id_searchResultList);
        // Seven results is what the backend program answers for this keyword, and its log shows
        // the keyword reached it.
        assertEquals(7, results.getAdapter().getCount());
        assertTrue(StandIns.backendLog().contains("search 足球"));
        // Lets the list lay out its rows so getChildAt(0) returns a placed view.
        StandIns.idle(10);

        // The tap goes through the activity rather than performClick, so the list's item click
        // handling runs.
        StandIns.tap(activity, results.getChildAt(0));
        Program stored = (Program) new ProgramTable().queryRemindedItems().get(0);
        assertEquals("足球之夜", stored.getProgramName());
    }

    @Test
    public void keyboardSearchActionSearchesToo() throws Exception {
        StandIns.backend();
        EPGSearchActivity activity = Robolectric.buildActivity(EPGSearchActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.editText);
        edit.setText("北京");
        // The editor's search action starts the same search as the button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIns.waitFor(() -> activity.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(21, ((ListView) activity.findViewById(R.id.id_searchResultList)).getAdapter().getCount());
    }

    @Test
    public void emptyResultShowsTheNotFoundText() throws Exception {
        StandIns.backend();
        EPGSearchActivity activity = search("没有这个节目");
        TextView info = (TextView) activity.findViewById(R.id.textinfo);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("未找到合适的电视节目，换个条件试试吧。", info.getText().toString());
    }

    @Test
    public void failedRequestShowsTheNetworkText() throws Exception {
        // Points at a local port where the test expects the request to fail, so the failure path
        // shows the network text and the wifi view.
        System.setProperty("tvmate.server", "http://127.0.0.1:9/");
        EPGSearchActivity activity = search("新闻");
        assertEquals("请检查你的网络！", ((TextView) activity.findViewById(R.id.textinfo)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wifi).getVisibility());
    }
}
