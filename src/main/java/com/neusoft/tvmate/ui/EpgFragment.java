/*
 * Program-guide screen that swaps its body between a channel summary list and a single-channel
 * program list. On resume it loads today's cached program JSON and rebuilds the channel rows from
 * the channel table. It then either opens a pending channel's detail or shows the summary, and
 * starts a timer that posts row updates to the UI thread until pause. The listener classes in this
 * package work through its package-visible fields: adapter, page counter, loading flag, scroll
 * offset and context.
 */
package com.neusoft.tvmate.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.epg.ChannelItem;
import com.neusoft.tvmate.epg.EPGListView;
import com.neusoft.tvmate.epg.model.ChannelSchedule;
import com.neusoft.tvmate.epg.model.ProgramEntry;
import com.neusoft.tvmate.epg.model.ScheduleInfo;
import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.Program;
import com.neusoft.tvmate.util.DataManager;
import com.neusoft.tvmate.util.callback.ResultListener;
import com.neusoft.voteapp.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;

/**
 * Description：节目指南
 */
public class EpgFragment extends Fragment {
    private View bodyContainer = null;
    View summaryView;
    private View detailView;
    /**
     * Channel rows for the summary list. setChannels replaces them, and updateChannelPrograms
     * searches them by channel number.
     */
    List<ScheduleInfo> channels = new ArrayList();
    /**
     * Adapter bound to the body, either the channel list or a program list. LoadResultHandler
     * notifies whichever one is set at the time.
     */
    BaseAdapter listAdapter;
    ResultListener loader;
    /**
     * Day page passed to the program loader. It starts at 1 and advances only after a non-empty
     * load result.
     */
    int page = 1;
    /**
     * True while a load-more request is running, so LoadMoreListener starts no second one until
     * LoadResultHandler clears it.
     */
    boolean loading = false;
    /**
     * Scroll offset applied to the channel list each time the summary layout is rebuilt.
     */
    int scrollX = 0;
    int scrollY = 0;

    private View rootView;

    private ImageView remoteKeyView;
    private ImageView searchView;
    /**
     * Set to the host activity in onCreateView. SearchClickListener uses it to start the search
     * screen.
     */
    Context context;

    private ScheduleInfo channelData;

    Timer refreshTimer;
    TimerTask refreshTask;


    /**
     * Switches to the white remote icon once an IP has been received; otherwise the icon is left
     * as inflated.
     */
    private void updateRemoteKeyIcon() {
        if (remoteKeyView != null && VoteApplication.getInstance().isIpReceived()) {
            remoteKeyView.setImageResource(R.mipmap.ykq_white);
        }
    }

    /**
     * Today's cache file is named by the date as yyyy-MM-dd followed by .txt. Its content, when
     * non-empty, goes into DataManager first. The channel rows are then rebuilt, and DataManager's
     * current program JSON is finally written back to the same file.
     */
    private void cacheTodayChannels() {

        Date nowDate = new Date(System.currentTimeMillis());
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = dateformat.format(nowDate) + ".txt";
        String content = readFile(fileName);
        if (content != null && !content.isEmpty()) DataManager.getInstance().setProgramJson(content);

        List channelProgram = new ArrayList();
        ChannelTable channelTable = new ChannelTable();
        List list = channelTable.queryAllGroup().getChannels();
        for (int i = 0; i < list.size(); i++) {
            // Channels on the tab named by tab_zhuanqu are left out of the guide.
            if (((Channel) list.get(i)).getTab().equals(getResources().getString(R.string.tab_zhuanqu)))
                continue;
            ChannelSchedule channel = new ChannelSchedule("", "", ((Channel) list.get(i)).getName(), ((Channel) list.get(i)).getId());
            // A channel whose command is empty or the literal text "null" is not marked reminded.
            if (!((Channel) list.get(i)).getAppStr().isEmpty() && !((Channel) list.get(i)).getAppStr().equals("null"))
                channel.setReminded(true);

            channelProgram.add(channel);
        }
        this.setChannels(channelProgram);

        content = DataManager.getInstance().getProgramJson();
        writeFile(fileName, content);
    }

    /**
     * Writes in private mode, replacing any earlier file of the same name. An I/O error is printed
     * and otherwise ignored.
     */
    private void writeFile(String fileName, String content) {
        try {
            FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] bytes = content.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each program ends when the next one in the list starts. Start times 08:00, 09:30 and 11:00
     * give end times 09:30 and 11:00, and no end time for the last program. An entry is enabled
     * when its remind flag is 1.
     */
    List buildProgramList(String channelNumber) {
        List programList = new ArrayList();
        List programs = DataManager.getInstance().getProgramsByChannel(channelNumber);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < programs.size(); i++) {
            ProgramEntry program = new ProgramEntry(((Program) programs.get(i)).getProgramName(), ((Program) programs.get(i)).getId(), ((Program) programs.get(i)));
            program.setEnabled(1 == ((Program) programs.get(i)).getRemind());
            // If either time fails to parse, the entry keeps both times unset, because
            // setStartTime runs only after the end time has parsed. The entry is still added to
            // the list.
            try {
                Date startTime = formatter.parse(((Program) programs.get(i)).getDate() + " " + ((Program) programs.get(i)).getStartTime());
                if (i < programs.size() - 1) {
                    Date endTime = formatter.parse(((Program) programs.get(i + 1)).getDate() + " " + ((Program) programs.get(i + 1)).getStartTime());
                    program.setEndTime(endTime);
                }
                program.setStartTime(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            programList.add(program);
        }
        return programList;
    }

    // 读取文本文件中的内容
    private String readFile(String fileName) {
        // Returns the empty string when the file is missing or can't be read, and
        // cacheTodayChannels treats that as no cache.
        String res = "";
        try {
            FileInputStream fin = getActivity().openFileInput(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * Returns early until onCreateView has set the body. Because summaryView is cleared first,
     * every call inflates a fresh summary layout, attaches the recycle and scroll listeners and
     * restores the saved scroll offset. It then binds a new ChannelListAdapter over channels.
     */
    void refreshSummaryView() {
        if (bodyContainer == null) return;

        channelData = null;
        summaryView = null;

        if (summaryView == null) {
            ((LinearLayout) bodyContainer).removeAllViews();
            summaryView = LayoutInflater.from(getActivity()).inflate(R.layout.epg_list_summary_mode, (LinearLayout) bodyContainer, false);
            ((LinearLayout) bodyContainer).addView(summaryView);
            AbsListView listView = (AbsListView) summaryView.findViewById(R.id.channel_list);
            listView.setRecyclerListener(new RecycleListener(this));
            listView.setOnScrollListener(new ScrollSaveListener(this));
            listView.scrollTo(scrollX, scrollY);
        } else {
            if (!bodyContainer.equals(summaryView.getParent())) {
                ((LinearLayout) bodyContainer).removeAllViews();
                ((LinearLayout) bodyContainer).addView(summaryView);
            }
        }
        listAdapter = new ChannelListAdapter(this, getActivity(), channels);
        AbsListView listView = (AbsListView) summaryView.findViewById(R.id.channel_list);
        listView.setAdapter(listAdapter);

    }

    void clearPrograms() {
    }

    /**
     * The first run is immediate, then it repeats every 5000 ms. It is started in onResume() and
     * stopped in onPause().
     */
    void startRefreshTimer() {
        this.refreshTimer = new Timer();
        this.refreshTask = new RefreshTimerTask(this);
        this.refreshTimer.scheduleAtFixedRate(this.refreshTask, 0, 5000);
    }

    /**
     * Cancels the task and the timer and drops both references. When nothing is running it does
     * nothing, so onPause can always call it.
     */
    void stopRefreshTimer() {
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }

        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    /**
     * Runs on the UI thread through RefreshRunnable. It does nothing once the fragment has no
     * view. It acts only while the summary layout's parent is this fragment's view, stopping the
     * progress display of each visible ChannelItem row.
     */
    void refreshVisibleItems() {
        View view = getView();
        if (view == null) return;

        if (summaryView != null && view.equals(summaryView.getParent())) {
            ListView listView = (ListView) summaryView.findViewById(R.id.channel_list);
            for (int i = 0; i < listView.getChildCount(); i++) {
                if (listView.getChildAt(i) instanceof ChannelItem) {
                    ((ChannelItem) listView.getChildAt(i)).stopProgress();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_page_epg, container, false);


        remoteKeyView = (ImageView) rootView.findViewById(R.id.id_remotekey);
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.bindStartClick(remoteKeyView, this.getActivity());
        VoteApplication.getInstance().setStatusImage(this.remoteKeyView);
        updateRemoteKeyIcon();

        // Container that the summary and detail layouts are swapped into. The show methods return
        // early until it is set here.
        bodyContainer = rootView.findViewById(R.id.body);
        context = getActivity();
        searchView = (ImageView) rootView.findViewById(R.id.id_search);
        searchView.setOnClickListener(new SearchClickListener(this));
        // Load-more requests from the program list go through LoadMoreListener, which uses page
        // and loading.
        setLoadListener(new LoadMoreListener(this));
        return rootView;
    }

    /**
     * As with the summary, each call inflates a new detail layout. The program list gets a
     * ProgramAdapter and a refresh handler for this channel. The channel header above it sends
     * check changes to DetailCheckedHandler and clicks to EpgItemClickListener, which returns to
     * the summary.
     */
    void showDetailView(final ScheduleInfo channelInfo) {
        if (bodyContainer == null) return;

        channelData = channelInfo;
        clearPrograms();

        detailView = null;
        if (detailView == null) {
            ((LinearLayout) bodyContainer).removeAllViews();
            detailView = LayoutInflater.from(getActivity()).inflate(R.layout.epg_list_detail_mode, (LinearLayout) bodyContainer, false);
            ((LinearLayout) bodyContainer).addView(detailView);
            ((EPGListView) detailView.findViewById(R.id.program_list)).setRecyclerListener(new ScrapListener(this));

        } else {
            if (!bodyContainer.equals(detailView.getParent())) {
                ((LinearLayout) bodyContainer).removeAllViews();
                ((LinearLayout) bodyContainer).addView(detailView);
            }
        }
        listAdapter = new ProgramAdapter(this, getActivity(), channelInfo);
        EPGListView listView = (EPGListView) detailView.findViewById(R.id.program_list);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new ChannelRefreshHandler(this, channelInfo, listView));

        ChannelItem channelView = (ChannelItem) detailView.findViewById(R.id.channel_summary);

        channelView.setData(channelInfo);
        channelView.setOnDetailCheckedChangedListener(new DetailCheckedHandler(this));
        channelView.setOnClickListener(new EpgItemClickListener(this));
    }

    public void setLoadListener(ResultListener listener) {
        loader = listener;
    }

    /**
     * Finds the first row with this channel number, reloads its programs from DataManager, selects
     * the first program and shows its detail. An unknown number changes nothing.
     */
    public void updateChannelPrograms(String channelNumber) {
        for (int i = 0; i < channels.size(); i++) {
            if (((ScheduleInfo) channels.get(i)).getChannelNumber().equals(channelNumber)) {
                ChannelSchedule channel = (ChannelSchedule) channels.get(i);
                channel.loadPrograms(this.buildProgramList(channelNumber));
                channel.setSelectedIndex(0);
                //刷新单频道节目单
                showDetailView(channel);
                break;
            }
        }
    }

    public void setChannels(List items) {
        channels = items;
        clearPrograms();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.cacheTodayChannels();

        // cacheTodayChannels has to run first so that channels holds rows for
        // updateChannelPrograms to search. When VoteApplication is marked ready, the channel
        // number it holds opens directly in the detail view. The flag is then cleared, so later
        // resumes show the summary.
        if (VoteApplication.getInstance().isReady()) {
            this.updateChannelPrograms(VoteApplication.getInstance().getPendingValue());
            VoteApplication.getInstance().setReady(false);
        } else {
            this.refreshSummaryView();
        }

        startRefreshTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        stopRefreshTimer();
        super.onPause();
    }

}
