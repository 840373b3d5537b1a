/*
 * Lists channel groups, each row a header with the group's tab text above an inner grid of that
 * group's channels. getView builds a fresh row on each call and gives the inner GridView its own
 * ChannelGridAdapter and click listener. When a group has three or fewer channels, the grid is
 * shrunk to wrap its content.
 */
package com.neusoft.tvmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.neusoft.tvmate.model.ChannelGroup;
import com.neusoft.voteapp.R;

import java.util.ArrayList;
import java.util.List;

public class TitleGridAdapter extends BaseAdapter {
	private final int columns = 6;
	private LayoutInflater inflater = null;
	private List<ChannelGroup> groups;

	public TitleGridAdapter(Context context) {
		groups = new ArrayList<ChannelGroup>();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends to the current groups instead of replacing them.
	 */
	public void addGroups(List<ChannelGroup> gridData) {
		groups.addAll(gridData);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates a new row and creates a new inner adapter.
		View mLinearVIew = inflater.inflate(R.layout.titlegridview, parent, false);
		ChannelGroup group = (ChannelGroup) getItem(position);

		((TextView) mLinearVIew.findViewById(R.id.header)).setText(group
				.getTab());
		GridView gridView = (GridView) mLinearVIew
				.findViewById(R.id.gridview);
		
		ChannelGridAdapter adapter = new ChannelGridAdapter(
				inflater.getContext(), group);
		gridView.setAdapter(adapter);
		// With at most three items, the height becomes WRAP_CONTENT instead of the layout's own
		// height.
		if (adapter.getCount() <= 3) {
			ViewGroup.LayoutParams mParam = gridView.getLayoutParams();
			mParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			gridView.setLayoutParams(mParam);
		}
		gridView.setOnItemClickListener( new ChannelItemClickListener(this,adapter));
		return mLinearVIew;
	}
}
