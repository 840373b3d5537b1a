/*
 * Main tab screen. setupTabs fills a FragmentTabHost with fragment tabs from three parallel arrays
 * and shares the host with VoteApplication. A receiver listens for REMIND_ACTION_BROADCAST between
 * onCreate and onDestroy, and start and stop are reported through ApiRequester. Back from another
 * tab returns to the first tab. On the first tab, the first press arms exit and a second press
 * exits.
 */
package com.neusoft.tvmate.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.UpdateChecker;
import com.neusoft.voteapp.R;

public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

	/**
	 * tabClasses, tabTitles and tabIcons are indexed together, so all three need the same length
	 * and order.
	 */
	private Class[] tabClasses = { HomeFragment.class, EpgFragment.class, LiveChannelFragment.class, MySelfFragment.class };

	private FragmentTabHost tabHost;

	private int[] tabTitles = { R.string.tab1, R.string.tab2, R.string.tab3, R.string.tab4 };

	private int[] tabIcons = { R.drawable.tabitem1_selector, R.drawable.tabitem2_selector, R.drawable.tabitem3_selector,
			R.drawable.tabitem4_selector };

	private LayoutInflater inflater;

	private UpdateChecker updateChecker;

	Context activityRef;

	private BroadcastReceiver receiver = new MainReminderReceiver(this);;

	boolean exitPending = false;

	Handler exitHandler = new ExitResetHandler(this);

	private View createTabView(int index) {
		// inflater is set in setupTabs, so this can run only after that.
		View view = inflater.inflate(R.layout.tab_item_view, null);
		ImageView icon = (ImageView) view.findViewById(R.id.imageIcon);
		icon.setImageResource(tabIcons[index]);
		TextView title = (TextView) view.findViewById(R.id.textview);
		title.setText(tabTitles[index]);
		return view;
	}

	private void exitOnBackPress() {
		if (exitPending) {
			// Second press: brings up the home screen, then ends the process with System.exit.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		} else {
			// First press: sets exitPending and posts message 0 to exitHandler after 3000 ms.
			exitPending = true;
			Toast.makeText(this, "再按一次退出电视伴侣", Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	private void setupTabs() {
		inflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		VoteApplication.getInstance().setTabHost(tabHost);

		for (int i = 0; i < tabClasses.length; i++) {
			// The localized title string doubles as the tab tag.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tabTitles[i])).setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

		this.getIntent().getStringExtra("STARTUP");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android delivers this callback only when the activity declares that it handles
		// orientation changes; otherwise the activity is recreated.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			Toast.makeText(this, "shuping", Toast.LENGTH_LONG).show();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			Toast.makeText(this, "hengping", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		updateChecker = new UpdateChecker(this);
		updateChecker.checkVersion();
		setupTabs();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(receiver, new IntentFilter("REMIND_ACTION_BROADCAST"));

		this.activityRef = this;
	}

	@Override
	protected void onDestroy() {
		// Can run fewer times than onStart, which reports AppStart on every start.
		new ApiRequester().uploadRecord(new RecordItem(10, "AppStop"));
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handled fully here. Because super.onKeyDown is skipped for it, the default
			// back handling never runs.
			if (tabHost.getCurrentTab() != 0) {
				tabHost.setCurrentTab(0);
			} else {
				exitOnBackPress();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		new ApiRequester().uploadRecord(new RecordItem(10, "AppStart"));
	}

	@Override
	public void onTabChanged(String tabId) {
	}

}
