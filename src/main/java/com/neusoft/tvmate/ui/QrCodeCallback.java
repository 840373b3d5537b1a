/*
 * Image-load callback that puts a loaded QR code bitmap into SettingActivity's qrCodeView.
 */
package com.neusoft.tvmate.ui;

import android.graphics.Bitmap;

import com.neusoft.tvmate.util.ImageCallback;

class QrCodeCallback implements ImageCallback {
	final SettingActivity activity;
	QrCodeCallback(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onImageLoaded(Bitmap bitmap, String url) {
		// On a null bitmap the view keeps whatever image it already shows.
		if (bitmap != null) {
			// The url argument is not checked, so whichever image is loaded lands in this same
			// view.
			activity.qrCodeView.setImageBitmap(bitmap);
		}
	}
}
