package com.neusoft.tvmate.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.voteapp.R;

/**
 * Network screen. Touches on NetPanel go to NetworkTouchListener.
 */
public class NetworkActivity extends android.support.v4.app.FragmentActivity {
	Activity activity;
	Handler handler = new NetworkHandler(this);

	private ImageView remoteKeyView;
	ProgressBar progressBar;

	/**
	 * 更新遥控器显示图片状态
	 */
	private void updateRemoteKeyImage() {
		// Switches to the white remote icon only once an IP has been received. Nothing here
		// switches it back.
		if (remoteKeyView != null) {
			if (VoteApplication.getInstance().isIpReceived()) {
				this.remoteKeyView.setImageResource(R.mipmap.ykq_white); // 遥控键图片
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network);

		remoteKeyView = (ImageView) findViewById(R.id.id_remotekey);
		activity = this;

		// The view is bound and registered with VoteApplication before its icon state is applied.
		new ApiRequester().bindStartClick(remoteKeyView, this);
		VoteApplication.getInstance().setStatusImage(this.remoteKeyView);
		updateRemoteKeyImage();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		View netPanel = findViewById(R.id.NetPanel);
		netPanel.setOnTouchListener(new NetworkTouchListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_network, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// 必须为int值
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
