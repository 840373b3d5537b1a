/*
 * Start-up screen. onCreate gives DataManager this context, runs LoadingStartupTask on a
 * background thread and starts the UDP service. The handler is built with this activity.
 */
package com.neusoft.tvmate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.util.DataManager;
import com.neusoft.tvmate.util.ImageLoader;
import com.neusoft.voteapp.R;

public class Loading extends android.support.v4.app.FragmentActivity {

	Handler handler = new LoadingHandler(this);
	Activity activity;
	ImageView backImage;
	private ImageLoader imageLoader;

	/**
	 * True until the FirstStart preference is stored as 1.
	 */
	final boolean isFirstLaunch() {
		return VoteApplication.getInstance().getPreferences().getInt("FirstStart") != 1;
	}

	private void startUdpService() {
		Intent searchIntent = new Intent();
		searchIntent.setAction("com.VoteApp.UDPSERVICE");
		// Setting the package makes the service intent explicit, which newer Android versions
		// require for startService.
		searchIntent.setPackage(this.getPackageName());
		startService(searchIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_loading);
		backImage = (ImageView) findViewById(R.id.backImageView);
		imageLoader = new ImageLoader();
		DataManager.getInstance().setContext(this);

		new Thread(new LoadingStartupTask(this)).start();
		startUdpService();
	}
}
