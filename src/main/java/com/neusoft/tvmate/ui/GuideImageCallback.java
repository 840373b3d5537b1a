/*
 * Puts a loaded bitmap into its target ImageView; a null bitmap leaves the view's current image
 * unchanged, and the url argument is not used.
 */
package com.neusoft.tvmate.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.neusoft.tvmate.util.ImageCallback;

class GuideImageCallback implements ImageCallback {
    private final GuidPageActivity activity;
    private final ImageView target;

    GuideImageCallback(GuidPageActivity activity, ImageView imageView) {
        this.activity = activity;
        target = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            target.setImageBitmap(bitmap);
        }
    }
}
