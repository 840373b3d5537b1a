/*
 * Feeds a grid with one cell per channel of a ChannelGroup. Each cell shows the channel name and a
 * picture that moves from a placeholder to the channel's icon resource and then to a cover image.
 * ImageLoader fetches the cover from a url that ServerUrls builds from the channel type. getView
 * reuses recycled rows through view tags and hands each load a CoverImageCallback bound to the
 * row's ImageView.
 */
package com.neusoft.tvmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.ChannelGroup;
import com.neusoft.tvmate.util.ImageLoader;
import com.neusoft.tvmate.util.ServerUrls;
import com.neusoft.voteapp.R;

import java.util.List;

/**
 * Grid adapter over one ChannelGroup. It keeps the group's own list object rather than a copy.
 */
public class ChannelGridAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Every getter casts elements to Channel, so any other object in the list throws
	 * ClassCastException when its row is read.
	 */
	private List channels;
	private ServerUrls serverUrls;

	public ChannelGridAdapter(Context context, ChannelGroup channelGroup) {
		this.inflater = LayoutInflater.from(context);
		this.channels = channelGroup.getChannels();
		// One ServerUrls is built per adapter and reused for every row's url.
		this.serverUrls= new ServerUrls(true);
	}

	/**
	 * A position outside the list throws from List.get, since nothing checks the range first.
	 */
	public Channel getChannel(int position) {
		return (Channel) channels.get(position);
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
		// The item id is the icon resource, so two channels with the same icon get the same id.
		return ((Channel) channels.get(position)).getIconResource();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are stored as tags keyed by their own view ids, so a recycled row can fetch
		// them without searching the layout.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channelitem, parent, false);
			convertView.setTag(R.id.picture, convertView.findViewById(R.id.picture));			
			convertView.setTag(R.id.id_ChannelItemname, convertView.findViewById(R.id.id_ChannelItemname));			
		}
		ImageView imageView = (ImageView) convertView.getTag(R.id.picture);
		TextView textView = (TextView) convertView.getTag(R.id.id_ChannelItemname);
		// The recycled row's picture is reset first, then replaced by the icon, then by the cover
		// once it has loaded.
		imageView.setImageResource(R.mipmap.nopic);
		Channel channel = getChannel(position);
		// picture is the same ImageView as imageView, here looked up by id instead of by tag.
		ImageView picture = (ImageView) convertView.findViewById(R.id.picture);
		picture.setImageResource(channel.getIconResource());
		textView.setText(channel.getName());
		// A fresh ImageLoader is made on every bind, with caching switched on and its directory
		// prepared before loadImage is called.
		ImageLoader imageLoader = new ImageLoader();
		imageLoader.setCacheEnabled(true);
		imageLoader.prepareDirectory(VoteApplication.getInstance().getCachePath());
		// Type 0 builds its url from the weekly top image path and type 2 from the channel image
		// path. Any other type leaves the url empty.
		String url="";
		// For example, type 0 with image "a.png" gives the weekly top image path plus "a.png",
		// while type 1 reaches loadImage with an empty url.
		if (channel.getType()==0) {
			url = serverUrls.getWeeklyTopImgUrl() + channel.getImage();
		} else if (channel.getType()==2){
			url = serverUrls.getChannelImgUrl() + channel.getImage();
		}
		// The callback writes into this row's ImageView when the load finishes, unless the row has
		// been bound to another url since.
		picture.setTag(url);
		// The tag is set before the load starts, so it already holds this url when the callback
		// compares it.
		imageLoader.loadImage(url, true, new CoverImageCallback(this, picture));
		
		return convertView;
	}
	

}
