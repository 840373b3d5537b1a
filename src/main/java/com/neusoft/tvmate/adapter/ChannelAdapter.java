/*
 * Feeds the recommended channels from DataManager into list rows, each showing a title and a
 * thumbnail. getView reuses recycled rows and keeps their child views in tags keyed by view id. It
 * shows a placeholder image, then asks ImageLoader to fetch the real picture, which
 * ThumbnailCallback puts into the row once loaded.
 */
package com.neusoft.tvmate.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.model.ChannelInfo;
import com.neusoft.tvmate.util.DataManager;
import com.neusoft.tvmate.util.ImageLoader;
import com.neusoft.tvmate.util.ServerUrls;
import com.neusoft.voteapp.R;

import java.util.List;

public class ChannelAdapter extends BaseAdapter{

	/**
	 * Raw list, read once at construction, whose elements are cast to ChannelInfo on each access.
	 */
	private List channels; 
	
	private final LayoutInflater inflater;

	private ServerUrls urls;
	
	public ChannelAdapter(Activity activity){
		inflater = LayoutInflater.from(activity.getApplicationContext());
		channels = DataManager.getInstance().getRecPrograms();
		urls = new ServerUrls(false);
	}
	
	public ChannelInfo getChannel(int position){
		ChannelInfo item = (ChannelInfo)channels.get(position);
		return item;
	}
	
	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 1.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View viewItem;
		if (convertView == null) {

			View fristPageitem = inflater.inflate(
					R.layout.fristpagelistitem, parent, false);

			// Each child is stored as a tag under its own id, so a recycled row needs no
			// findViewById.
			fristPageitem.setTag(R.id.firstpage_id_listthumbnail,
					fristPageitem.findViewById(R.id.firstpage_id_listthumbnail));
			fristPageitem.setTag(R.id.firstpage_id_title,
					fristPageitem.findViewById(R.id.firstpage_id_title));

			viewItem = fristPageitem;

		} else {

			viewItem = convertView;

		}

		ChannelInfo item = (ChannelInfo)channels.get(position);
		ImageView thumbnail = (ImageView) viewItem.getTag(R.id.firstpage_id_listthumbnail);
		TextView title = (TextView) viewItem.getTag(R.id.firstpage_id_title);
	
		// The placeholder is set first so a recycled row does not keep the previous item's picture
		// while the new one loads.
		thumbnail.setImageResource(R.mipmap.channelitem);
		title.setText(item.getTitle());
		
		// The image URL is the rec-program image base plus the item icon.
		String imageUrl = urls.getRecProgramImgUrl()+item.getIcon();
		ImageLoader imageLoader = new ImageLoader();
		// Each row builds its own loader, with caching in the application's cache directory.
		imageLoader.setCacheEnabled(true);
		imageLoader.prepareDirectory(VoteApplication.getInstance().getCachePath());
		imageLoader.loadImage(imageUrl,true,new ThumbnailCallback(this,thumbnail));

		
		return viewItem;
	}


}
