/*
 * Image-loader callback that puts a loaded bitmap into the thumbnail captured when the load was
 * requested; a null bitmap leaves the placeholder in place.
 */
package com.neusoft.tvmate.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.neusoft.tvmate.util.ImageCallback;

class ThumbnailCallback implements ImageCallback
{
	final ChannelAdapter adapter;
	final ImageView thumbnail;
	
	ThumbnailCallback(ChannelAdapter adapter,ImageView thumbnail){
		this.adapter = adapter;
		this.thumbnail = thumbnail;
	}
	@Override
	public void onImageLoaded(Bitmap bitmap,String imageUrl) {
		
		if(bitmap != null)  
			 thumbnail.setImageBitmap(bitmap);  		
	}
}
