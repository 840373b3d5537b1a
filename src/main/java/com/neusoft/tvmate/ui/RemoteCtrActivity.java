/*
 * Remote-control screen. Each button gets a small listener class holding this activity, and
 * sendKeyCode sends one key code through RemoteKeySendTask on a fresh thread. The direction panel
 * uses a touch listener, and the handler is built with this activity.
 */
package com.neusoft.tvmate.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.neusoft.voteapp.R;

public class RemoteCtrActivity extends android.support.v4.app.FragmentActivity {
	View directPanel;
	String remoteAddress = "13800138000/0";

	Handler handler = new RemoteBackgroundResetHandler(this);

	/**
	 * Every key press starts a new thread, so rapid presses may be sent concurrently and out of
	 * order.
	 */
	void sendKeyCode(int keycode) {
		new Thread(new RemoteKeySendTask(this, keycode)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_ctr);

		this.directPanel = findViewById(R.id.directPanel);
		// The whole direction pad is one view handled by touch rather than by separate button
		// clicks.
		this.directPanel.setOnTouchListener(new RemoteTouchListener(this));

		ImageButton redButton = (ImageButton) findViewById(R.id.redBtn);
		ImageButton greenButton = (ImageButton) findViewById(R.id.greenBtn);
		ImageButton orgButton = (ImageButton) findViewById(R.id.orgBtn);
		ImageButton blueButton = (ImageButton) findViewById(R.id.blueBtn);

		ImageButton addSoundButton = (ImageButton) findViewById(R.id.addSoundbtn);
		ImageButton subSoundButton = (ImageButton) findViewById(R.id.subSoundbtn);

		ImageButton homeButton = (ImageButton) findViewById(R.id.homebtn);
		ImageButton backButton = (ImageButton) findViewById(R.id.backbtn);
		ImageButton menuButton = (ImageButton) findViewById(R.id.menubtn);
		ImageButton closeButton = (ImageButton) findViewById(R.id.id_backbtn);

		ImageButton pageupButton = (ImageButton) findViewById(R.id.pageup);
		ImageButton pagedownButton = (ImageButton) findViewById(R.id.pagedown);

		// An id missing from the layout makes findViewById return null, so the matching
		// setOnClickListener call throws.
		closeButton.setOnClickListener(new RemoteCloseListener(this));
		redButton.setOnClickListener(new RedKeyListener(this));
		greenButton.setOnClickListener(new GreenKeyListener(this));
		orgButton.setOnClickListener(new OrangeKeyListener(this));
		blueButton.setOnClickListener(new BlueKeyListener(this));
		pageupButton.setOnClickListener(new PageUpKeyListener(this));
		pagedownButton.setOnClickListener(new PageDownKeyListener(this));

		addSoundButton.setOnClickListener(new VolumeUpKeyListener(this));
		subSoundButton.setOnClickListener(new VolumeDownKeyListener(this));

		homeButton.setOnClickListener(new HomeKeyListener(this));
		backButton.setOnClickListener(new BackKeyListener(this));
		menuButton.setOnClickListener(new MenuKeyListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_remote_ctr, menu);
		// Returning true shows the inflated menu.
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
			// The settings item is consumed with no action; other items fall through to the
			// default handling.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
