/*
 * Shows search results as program rows whose date label is given relative to today. setItems
 * replaces the backing list, and getCount treats a missing list as empty. getView fills each row's
 * title, start time and channel name, gets the date label from formatDate, and picks the button
 * image from the remind flag. Unlike the guide and schedule lists, it has no past-time check.
 */
package com.neusoft.tvmate.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.neusoft.tvmate.model.Program;
import com.neusoft.voteapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

	/**
	 * Null until setItems is called; getCount returns 0 meanwhile, so the list draws no rows.
	 */
	private List items;
	private final LayoutInflater inflater;

	public SearchAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity.getApplicationContext());
	}

	public Program getSearchItem(int position) {

		Program item = (Program) items.get(position);

		return item;
	}
	
	/**
	 * Today's date shows 今天 and the day after today shows 明天. Any other date comes back
	 * unchanged.
	 */
	public String formatDate(String date){
		// parse reads the date from the start of the string, so any text after the date part is
		// ignored.
		SimpleDateFormat  formatter=new SimpleDateFormat("yyyy-MM-dd");
     	Date d = null;
		try {
			d = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
     		
		Date curDate = new Date(System.currentTimeMillis());
		String today=formatter.format(curDate);
		
		Calendar calDate = Calendar.getInstance();
		calDate.setTime(d);
		// Moving the parsed date back one day turns tomorrow into today. Example: for an item
		// dated the day after today, formatter.format(d) differs from today, but the shifted date
		// equals it, so the label becomes 明天.
		calDate.add(Calendar.DAY_OF_MONTH, -1);
		       
		// Both sides are compared as formatted day strings, so the time of day never affects the
		// match.
		if(today.equals(formatter.format(d))){
				date = "今天";
		}
		else if(today.equals(formatter.format(calDate.getTime()))){
				date = "明天";
		}		
		return date;
	}
	public void setItems(List searchPrograms) {
		this.items = searchPrograms;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getSearchItem(position);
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

			View searchItem = inflater.inflate(
					R.layout.searchitem, parent, false);

			searchItem.setTag(R.id.text_TitleName,
					searchItem.findViewById(R.id.text_TitleName));
			searchItem.setTag(R.id.text_StartDate,
					searchItem.findViewById(R.id.text_StartDate));
			searchItem.setTag(R.id.text_StartTtime,
					searchItem.findViewById(R.id.text_StartTtime));
			searchItem.setTag(R.id.text_ChannelName,
					searchItem.findViewById(R.id.text_ChannelName));
			searchItem.setTag(R.id.button_Detail,
					searchItem.findViewById(R.id.button_Detail));
			viewItem = searchItem;

		} else {
			viewItem = convertView;
		}

		ImageButton button = (ImageButton) viewItem
				.getTag(R.id.button_Detail);

		TextView title = (TextView) viewItem.getTag(R.id.text_TitleName);

		TextView StartDate = (TextView) viewItem.getTag(R.id.text_StartDate);

		TextView StartTime = (TextView) viewItem.getTag(R.id.text_StartTtime);

		TextView ChannelName = (TextView) viewItem
				.getTag(R.id.text_ChannelName);

		Program item = (Program) items.get(position);

		if (item.getRemind() == 1) {
			button.setImageResource(R.mipmap.order_remind);
		} else {
			button.setImageResource(R.mipmap.order_normal);
		}

		title.setText(item.getProgramName());
		StartDate.setText(formatDate(item.getDate()));
		StartTime.setText(item.getStartTime());
		ChannelName.setText(item.getChannelName());
	

		return viewItem;
	}

	;

}
