package com.neusoft.tvmate.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.util.ImageLoader;
import com.neusoft.tvmate.util.ServerUrls;
import com.neusoft.voteapp.R;

/**
 * Settings screen that shows an image loaded from the server.
 */
public class SettingActivity extends android.support.v4.app.FragmentActivity {
	ImageView qrCodeView;
	private ServerUrls helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		helper = new ServerUrls(false);

		qrCodeView = (ImageView) findViewById(R.id.id_Qrcode);

		ImageLoader qrCodeLoader = new ImageLoader();
		qrCodeLoader.setCacheEnabled(true);
		// The cache directory is prepared before loadImage is called.
		qrCodeLoader.prepareDirectory(VoteApplication.getInstance().getCachePath());

		ImageButton closeButton = (ImageButton) findViewById(R.id.id_backbtn);
		closeButton.setOnClickListener(new SettingCloseListener(this));

		// The URL is the QR base followed by the stored "QRname" preference. The loaded image goes
		// to QrCodeCallback.
		String qrCodeUrl = helper.getAppQrCodeImgUrl() + VoteApplication.getInstance().getPreferences().getString("QRname");
		qrCodeLoader.loadImage(qrCodeUrl, true, new QrCodeCallback(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_setting, menu);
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
