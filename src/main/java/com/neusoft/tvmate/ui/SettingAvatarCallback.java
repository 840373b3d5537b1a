package com.neusoft.tvmate.ui;

import android.graphics.Bitmap;

import com.neusoft.tvmate.util.ImageCallback;

class SettingAvatarCallback implements ImageCallback {
	final SettingActivity activity;
	SettingAvatarCallback(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		// On a null bitmap the view keeps whatever image it already shows.
		if (bitmap != null) {
			activity.qrCodeView.setImageBitmap(bitmap);
		}
	}
}
