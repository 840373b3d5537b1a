/*
 * Puts a loaded banner image into its ImageView. A null bitmap leaves whatever the view already
 * shows.
 */
package com.neusoft.tvmate.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.neusoft.tvmate.util.ImageCallback;

/**
 *  广告图片加载后的回调
 *
 */
 class ImageLoadCallback implements ImageCallback {
    final HomeFragment homeFragment;
    final ImageView imageView;

    ImageLoadCallback(HomeFragment homefragment, ImageView image){
        this.homeFragment= homefragment;
        this.imageView =image;
    }
     @Override
    public void onImageLoaded(Bitmap bitmap, String imagePath) {
        if (bitmap!=null){
            this.imageView.setImageBitmap(bitmap);
        }
    }


}
