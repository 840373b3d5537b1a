/*
 * Runs on the Handler's thread and passes the downloaded bitmap and its URL to the ImageLoadTask's
 * callback, if one was given.
 */
package com.neusoft.tvmate.util;

import android.graphics.Bitmap;

/**
 * 图片回调任务，由主线程执行。
 * @see com.neusoft.tvmate.util.ImageLoader
 *
 */
class PostBitmapTask implements Runnable {
	final ImageLoadTask task;
	final Bitmap bitmap;

	PostBitmapTask(ImageLoadTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (task.imageCallback != null) {
			task.imageCallback.onImageLoaded(bitmap, task.imageUrl);
		}
	}
}
