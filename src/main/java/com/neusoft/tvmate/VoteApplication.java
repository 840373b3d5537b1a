/*
 * Keeps app-wide state in the Application singleton, which onCreate publishes and fills with
 * preferences, the device's Android id and the cache path. Screens register a tab host and a
 * status image with it. The UDP path calls saveIp, which stores the address under the "IP"
 * preference and marks it as received.
 */
package com.neusoft.tvmate;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TabHost;

import com.neusoft.tvmate.util.PrefsHelper;
import com.neusoft.voteapp.R;

public class VoteApplication extends Application {

	private static VoteApplication instance;

	public static String serverUrl = "http://203.0.113.10/qmxc/index.php/Home/DC/add_by_phone";
	public static String appName = "voteapp";
	private String cachePath;

	private String androidId;

	private boolean ready;

	private TabHost tabHost;

	private PrefsHelper preferences;

	private String pendingValue;

	private ImageView statusImage;

	private boolean ipReceived = false;

	/**
	 * Returns null until onCreate has run.
	 */
	public static VoteApplication getInstance() {
		return instance;
	}

	public String getCachePath() {
		return cachePath;
	}

	public void setStatusImage(ImageView statusImage) {
		this.statusImage = statusImage;
	}

	public void setTabHost(TabHost tabHost) {
		this.tabHost = tabHost;
	}

	// 记录ip
	public void saveIp(String ipstr) {
		// The first character is dropped before storing; an empty string makes substring throw.
		String realIP = ipstr.substring(1);
		preferences.putString("IP", realIP);
		// This flag lives only in memory, so after a restart isIpReceived is false while getIp
		// still returns the stored value.
		ipReceived = true;

		// statusImage stays null until a screen sets it. This runs on the UDP thread, so the image
		// is changed on the view's UI thread.
		final ImageView image = statusImage;
		if (image != null)
			image.post(() -> image.setImageResource(R.mipmap.ykq_white));
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * Yields null when the package manager cannot find this package.
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo pinfo = null;
		PackageManager pm = getPackageManager();
		try {
			pinfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pinfo;
	}

	public void setPendingValue(String pendingValue) {
		this.pendingValue = pendingValue;
	}

	public PrefsHelper getPreferences() {
		return preferences;
	}

	public boolean isIpReceived() {
		return ipReceived;
	}

	public String getIp() {
		return preferences.getString("IP");
	}

	public String getAndroidId() {
		return androidId;
	}

	private void loadAndroidId(Context context) {
		try {
			// If the lookup throws, androidId stays null.
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public TabHost getTabHost() {
		return tabHost;
	}

	public boolean isReady() {
		return ready;
	}

	public String getPendingValue() {
		return pendingValue;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// saveIp and getIp use preferences with no null check, so they depend on this having run.
		preferences = new PrefsHelper(this);
		loadAndroidId(getApplicationContext());
		cachePath = this.getCacheDir().getPath();
	}
}
