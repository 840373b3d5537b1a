/*
 * Runs on an ImageLoader pool thread, fetches the bitmap through the shared BitmapCache, then
 * hands it to a PostBitmapTask on the loader's Handler.
 */
package com.neusoft.tvmate.util;

import android.graphics.Bitmap;

/**
 * 图片加载任务，由线程池在新线程中执行。
 * @see com.neusoft.tvmate.util.ImageLoader
 *
 */
class ImageLoadTask implements Runnable {
	final ImageLoader imageLoader;
	final String imageUrl;
	final boolean reload;
	final ImageCallback imageCallback;

	ImageLoadTask(ImageLoader imageLoader, String imageUrl, boolean reload, ImageCallback imageCallback) {
		this.imageLoader = imageLoader;
		this.imageUrl = imageUrl;
		this.reload = reload;
		this.imageCallback = imageCallback;
	}

	@Override
	public void run() {
		Bitmap bitmap = ImageLoader.bitmapCache.downloadBitmap(imageUrl, reload);
		// Removed before posting, so a later loadImage for this URL is no longer ignored.
		ImageLoader.pendingUrls.remove(imageUrl);
		imageLoader.handler.post(new PostBitmapTask(this, bitmap));
	}
}
