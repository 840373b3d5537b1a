/*
 * Receives a loaded bitmap together with the URL it was requested for.
 */
package com.neusoft.tvmate.util;

import android.graphics.Bitmap;

/**
 * 图片加载完成后的回调接口
 * @see com.neusoft.tvmate.util.ImageLoader#loadImage(String, boolean, ImageCallback)
 *
 */
public interface ImageCallback {
	void onImageLoaded(Bitmap bitmap, String imageUrl);
}
