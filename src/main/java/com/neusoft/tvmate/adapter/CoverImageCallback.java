package com.neusoft.tvmate.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.neusoft.tvmate.util.ImageCallback;

/**
 * Puts a loaded cover into one ImageView while the view is still tagged with its url. A null bitmap
 * leaves the icon already shown in place.
 */
class CoverImageCallback implements ImageCallback {
	final ChannelGridAdapter adapter;
	final ImageView imageView;

	CoverImageCallback(ChannelGridAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	public void onImageLoaded(Bitmap bitmap, String url) {
		if (bitmap == null || !url.equals(imageView.getTag())) {
			return;
		}
		imageView.setImageBitmap(bitmap);
	}
}
