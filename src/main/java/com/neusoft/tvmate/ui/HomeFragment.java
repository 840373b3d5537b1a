/*
 * Builds the home screen, which has an auto-rotating banner pager with dots, a recommended-program
 * list, popular channel groups with icons, a remote-keyboard button and a panel for today's
 * reminded programs. onCreateView builds all views and ends by loading the channel table. onStart
 * then fills the schedule panel, which looks channel names up in that table, so it relies on
 * onCreateView having run first. Banner rotation runs on its own thread, which shares bannerIndex
 * and bannerRunning with the fragment and changes pages only through bannerHandler.
 */
package com.neusoft.tvmate.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.adapter.ChannelAdapter;
import com.neusoft.tvmate.adapter.TitleGridAdapter;
import com.neusoft.tvmate.adapter.ViewPagerAdapter;
import com.neusoft.tvmate.database.BannerTable;
import com.neusoft.tvmate.database.CategoryTable;
import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.database.WeekPopDao;
import com.neusoft.tvmate.model.BannerItem;
import com.neusoft.tvmate.model.CategoryItem;
import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.ChannelGroup;
import com.neusoft.tvmate.model.Program;
import com.neusoft.tvmate.util.DataManager;
import com.neusoft.tvmate.util.ImageLoader;
import com.neusoft.tvmate.util.ServerUrls;
import com.neusoft.voteapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeFragment  extends Fragment {
	private ViewPagerAdapter bannerAdapter;
	ViewPager viewPager;// 广告条布局
    private List  bannerViews;
    private ImageView dotView;
    private ImageView remoteKeyboardIcon;
    private LinearLayout viewPagerContent;
    /**
     * Index of the banner to show next. The rotation thread reads and steps it, and it wraps back
     * to 0 after the last banner.
     */
    AtomicInteger bannerIndex = new AtomicInteger(0);// 获取下一个索引位置
    /**
     * Read by the rotation loop before each step; while it is false nothing is posted and the
     * index does not move.
     */
    boolean bannerRunning = true;
    /**
     * One indicator per banner view, built in setupDots; its length sets the wrap point in
     * advanceBanner.
     */
    ImageView[] bannerDots;// 滚动条面板 小点
    private List channels;
    private ChannelTable channelStore;

	private ListView teamListView;
    private ListView guideListView;
    ChannelAdapter guideAdapter;
    List<BannerItem> banners;
    private View rootView;
    /**
     * Built with the fragment, so it delivers messages to the looper of the thread that constructs
     * the fragment.
     */
    Handler bannerHandler = new BannerHandler(this);
    
	public HomeFragment() {
	    super();
	}
	
	/**
	 * Changes the icon only once the app has an IP; otherwise the icon keeps whatever
	 * setStatusImage gave it.
	 */
	private void updateRemoteIcon() {
		if (remoteKeyboardIcon != null && VoteApplication.getInstance().isIpReceived()) {
			remoteKeyboardIcon.setImageResource(R.mipmap.ykq_white);
		}
	}

	/**
	 * Runs on the rotation thread. The index wraps by subtracting the banner count: with 3
	 * banners, 2 steps to 3, which exceeds 3 - 1, so 3 - 3 gives 0. This works because setupDots
	 * makes one dot per banner. The ten-second sleep sets the rotation period, and an interrupt
	 * only ends the wait early.
	 */
	final void advanceBanner() {
		bannerIndex.incrementAndGet();// 原子方式将当前值加1
		if (bannerIndex.get() > bannerDots.length - 1) {// 重置值
			bannerIndex.getAndAdd(0 - banners.size());
		}
        try {
        	Thread.sleep(10000L);// 睡眠10秒钟
        } catch (InterruptedException e) {
        }
	}
	
	/**
	 * Keeps only reminded programs whose yyyy-MM-dd date is today; a date that fails to parse is
	 * logged and skipped. With zero matches it shows textwy and hides the container, with one
	 * match it fills schedule1, and with two or more it fills schedule1 and schedule2 from the
	 * first two in query order and ignores the rest.
	 */
	private void loadSchedule() {
		ProgramTable pgmStore = new ProgramTable();
		List rpiList = pgmStore.queryRemindedItems();
		List scheduleItems = new ArrayList();
		for (int i = 0; i < rpiList.size(); i++) {
			try {
	            String str = ((Program)rpiList.get(i)).getDate();
	    		SimpleDateFormat simpleDateFormat = new 
	    		SimpleDateFormat("yyyy-MM-dd");
	            Date date = simpleDateFormat.parse(str);
	            if (isSameDay(date, new Date())) {
	            	scheduleItems.add(rpiList.get(i));
	            }
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
		}
		if (scheduleItems.size() == 0) {
			getActivity().findViewById(R.id.textwy).setVisibility(View.VISIBLE);
			getActivity().findViewById(R.id.scheduleContainer).setVisibility(View.GONE);
		} else if (scheduleItems.size() == 1) {
			getActivity().findViewById(R.id.textwy).setVisibility(View.GONE);
			getActivity().findViewById(R.id.scheduleContainer).setVisibility(View.VISIBLE);
			bindScheduleItem(getActivity().findViewById(R.id.schedule1), (Program)scheduleItems.get(0));
		} else {
			getActivity().findViewById(R.id.textwy).setVisibility(View.GONE);
			getActivity().findViewById(R.id.scheduleContainer).setVisibility(View.VISIBLE);
			bindScheduleItem(getActivity().findViewById(R.id.schedule1), (Program)scheduleItems.get(0));
			bindScheduleItem(getActivity().findViewById(R.id.schedule2), (Program)scheduleItems.get(1));
		}
	}
	
	/**
	 * The banner views and dots are built before the adapter and listener are attached. The
	 * rotation thread starts last, after bannerDots exists for advanceBanner to read.
	 */
	private void setupViewPager() {
    	viewPagerContent = (LinearLayout) rootView.findViewById(R.id.view_pager_content);
        viewPager = new ViewPager(getActivity());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int w = displayMetrics.widthPixels;
        // Height is width * 23 / 75 in integer pixels, so a 1080-pixel-wide screen gives 24840 /
        // 75 = 331.
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(w, ((w*23)/75)));
        viewPagerContent.addView(viewPager);
        loadBanners();
        setupDots();
        viewPager.setAdapter(bannerAdapter);
        viewPager.setOnPageChangeListener(new DotPageChangeListener(this));
        new Thread(new BannerLoopRunnable(this)).start(); 
	}
	
	/**
	 * Makes one ImageView per stored banner, with a placeholder background. The loader fetches the
	 * banner image URL plus the item's image name, caches it under the app cache path and hands
	 * the view to the callback. As a result, banners and bannerViews have equal size, which
	 * setupDots and the wrap in advanceBanner depend on.
	 */
	private void loadBanners() {
        bannerViews = new ArrayList();
        BannerTable bannerStore = new BannerTable();
        banners = bannerStore.queryAll();
        ServerUrls helper = new ServerUrls(false);
        for (int i = 0; i < banners.size(); i++) {
        	ImageView imageView = new ImageView(getActivity());
        	imageView.setBackgroundResource(R.mipmap.banner1);
        	imageView.setOnClickListener(new BannerClickListener(this));
        	ImageLoader loader = new ImageLoader();
        	loader.setCacheEnabled(true);
        	loader.prepareDirectory(VoteApplication.getInstance().getCachePath());
        	loader.loadImage(helper.getBannerImgUrl() + ((BannerItem)banners.get(i)).getImage(), true, new ImageLoadCallback(this, imageView));
        	bannerViews.add(imageView);
        }
        bannerAdapter = new ViewPagerAdapter(bannerViews);
	}
	
	/**
	 * Builds one dot per banner view, the first red and the rest gray, each with a 10-pixel left
	 * margin; the wrap-content params passed to addView replace the 1x1 params set just before.
	 */
	private void setupDots() {
        ViewGroup group = (ViewGroup) rootView.findViewById(R.id.viewGroup);
        // 创建底部指示位图
        bannerDots = new ImageView[bannerViews.size()];
        for (int i = 0; i < bannerViews.size(); i++) {
            dotView = new ImageView(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, 1);
            dotView.setLayoutParams(params);
            bannerDots[i] = dotView;
            if (i == 0) {
                bannerDots[i].setBackgroundResource(R.mipmap.dot_red);
			} else {
                bannerDots[i].setBackgroundResource(R.mipmap.dot_gray);
			}
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 0, 0);
            group.addView(bannerDots[i], layoutParams);
        }
	}
	
	/**
	 * Linear search of the channel table loaded in onCreateView; it returns the first matching
	 * channel's name, or null when no channel id matches.
	 */
	private String findChannelName(Program program) {
		String channelName = null;
		for (int i = 0; i < channels.size(); i++) {
			if (((Channel)channels.get(i)).getId().equals(program.getChannelId())) {
				channelName = ((Channel)channels.get(i)).getName();
				break;
			}
		}
		return channelName;
	}
	
	/**
	 * The guide page receives the item id under the key ItemId.
	 */
	void openGuide(int itemId) {
		Intent intent = new Intent(getActivity(), GuidPageActivity.class);  
        Bundle bundle = new Bundle();
        bundle.putInt("ItemId", itemId);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
	}
	
 	/**
 	 * Cuts the start time at its last colon, so 20:30:00 shows as 20:30; a start time with no
 	 * colon makes substring throw.
 	 */
 	private void bindScheduleItem(View view, Program program) {
		TextView timeView = (TextView) view.findViewById(R.id.id_begintime);
		TextView nameView = (TextView) view.findViewById(R.id.id_programname);
		TextView channelView = (TextView) view.findViewById(R.id.id_ChannelName);
		
		int pos = program.getStartTime().lastIndexOf(':');
		timeView.setText(program.getStartTime().substring(0, pos));
		nameView.setText(program.getProgramName());
		channelView.setText(findChannelName(program));
	}
	
	/**
	 * Compares year, month and day of month in the default calendar, so the time of day is
	 * ignored.
	 */
	private static boolean isSameDay(Date d1, Date d2) { 
	    Calendar cal1 = Calendar.getInstance();
	    cal1.setTime(d1);
	    Calendar cal2 = Calendar.getInstance();
	    cal2.setTime(d2);
	    boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR); 
	    boolean sameMonth = sameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH); 
	    boolean sameDay = sameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);  
	    return (sameDay);  
	}  
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
        rootView =  inflater.inflate(R.layout.first_page_frame, container,false);
        setupViewPager();
        
		this.teamListView =  (ListView) rootView.findViewById(R.id.team_listView);
		this.guideListView = (ListView) rootView.findViewById(R.id.guidlist);
		// Sets the list tall enough to hold every recommended program at 80 dp per row.
		setListHeight(guideListView, DataManager.getInstance().getRecPrograms().size(), 80);
		guideListView.setFocusable(false);
        guideAdapter = new ChannelAdapter(getActivity());
        guideListView.setAdapter(guideAdapter);
        guideListView.setOnItemClickListener(new RecProgramItemClickListener(this));
        
		TitleGridAdapter adapter = new TitleGridAdapter(getActivity());
		
        WeekPopDao weekPopDao = new WeekPopDao();
        CategoryTable categoryStore = new CategoryTable();
        List groups = new ArrayList();
        // Each category of type 0 gives one channel group from the weekly popularity table, keyed
        // by the category name; the list is then sized at 135 dp per group.
        List popCates = categoryStore.queryByType("0");
        for (int i = 0; i < popCates.size(); i++) {
        	String category = ((CategoryItem)popCates.get(i)).getName();
        	groups.add(weekPopDao.queryByTab(category));
        }
        
        setListHeight(teamListView, popCates.size(), 135);

		Resources resources = getResources();
        
        for (int i = 0; i < groups.size(); i++) {
        	List channels = ((ChannelGroup)groups.get(i)).getChannels();
        	for (int j = 0; j < channels.size(); j++) {
        		String iname = ((Channel)channels.get(j)).getImage();
        		if (iname != null) {
        			// Resolves the channel's image name to a mipmap resource; getIdentifier
        			// returns 0 when none exists, so the generic channelitem icon is used instead.
        			// Channels with a null image name keep their current icon id.
        			int id = resources.getIdentifier(((Channel)channels.get(j)).getImage(), "mipmap", getActivity().getPackageName());
        			if (id == 0) {
        				id = resources.getIdentifier("channelitem", "mipmap", getActivity().getPackageName());
        			}
        			((Channel)channels.get(j)).setIconResId(id);
        		}
        	}
        }
        
    	adapter.addGroups(groups);
    	this.teamListView.setAdapter(adapter); 
		this.teamListView.setFocusable(false);
		
        this.remoteKeyboardIcon = (ImageView) rootView.findViewById(R.id.remoteKeyboard);
        VoteApplication.getInstance().setStatusImage(remoteKeyboardIcon);
		// A fresh requester whose click listener uploads an action record and opens the remote or
		// instruction page.
		ApiRequester apiRequester = new ApiRequester();
    	apiRequester.bindStartClick(remoteKeyboardIcon, getActivity());
        VoteApplication.getInstance().setStatusImage(remoteKeyboardIcon);
        updateRemoteIcon();
        
        channelStore = new ChannelTable();
        // Loaded last, yet still before onStart, where loadSchedule reads it through
        // findChannelName.
        channels = channelStore.queryAllItems();
        
        return rootView;
    }
	
	/**
	 * Converts each of n rows of h dp separately and sums them: 3 rows of 135 dp at density 2 give
	 * 270 + 270 + 270 = 810 pixels. The list's existing layout params are edited and then
	 * reapplied.
	 */
	public void setListHeight(ListView lv, int n, int h) {
		int height = 0;
		ApiRequester requester = new ApiRequester();
		for(int i = 0; i < n; i ++) {
		    height += requester.dpToPx(getActivity(), h);
		}
		ViewGroup.LayoutParams params= lv.getLayoutParams();
		params.height = height;
		lv.setLayoutParams(params);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Rebuilds today's schedule each time the fragment starts.
	 */
	@Override
	public void onStart() {
		super.onStart();
		loadSchedule();
	}
}
