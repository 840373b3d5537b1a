/*
 * Lists every program that has a reminder, read from ProgramTable when the adapter is built, as
 * rows with title, date, start time, channel name and a status button. getView reuses recycled
 * rows through view tags and picks the remind or normal button image from the item's flag. Once
 * the start moment has passed, it uses the disabled image instead. The constructor also loads all
 * ChannelTable items into scheduleList.
 */
package com.neusoft.tvmate.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.model.Program;
import com.neusoft.voteapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	
	/**
	 * Raw list of Program objects fixed at construction; later database changes appear only in a
	 * new adapter.
	 */
	private List items;
	
	private ChannelTable scheduleDao;
	private List scheduleList;

	public ScheduleAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity.getApplicationContext());
		
		
		ProgramTable pt = new ProgramTable();
		items = pt.queryRemindedItems();
		
		scheduleDao = new ChannelTable();
		scheduleList = scheduleDao.queryAllItems();
	}

	public Program getScheduleItem(int position) {

		Program item = (Program)items.get(position);		
		return item;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getScheduleItem(position);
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

			View scheduleItem = inflater.inflate(
					R.layout.scheduleitem, parent, false);

			// Each child view is kept as a tag under its own id, so later calls on a recycled row
			// read it back without findViewById.
			scheduleItem.setTag(R.id.text_TitleName,
					scheduleItem.findViewById(R.id.text_TitleName));
			scheduleItem.setTag(R.id.text_StartDate,
					scheduleItem.findViewById(R.id.text_StartDate));
			scheduleItem.setTag(R.id.text_StartTtime,
					scheduleItem.findViewById(R.id.text_StartTtime));
			scheduleItem.setTag(R.id.text_ChannelName,
					scheduleItem.findViewById(R.id.text_ChannelName));
			scheduleItem.setTag(R.id.button_Detail,
					scheduleItem.findViewById(R.id.button_Detail));
			viewItem = scheduleItem;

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

		Program item = (Program)items.get(position);

		if (item.getRemind() == 1) {
			button.setImageResource(R.mipmap.order_remind);
		} else {
			button.setImageResource(R.mipmap.order_normal);
		}
		// Date and time are joined with one space to fit the "yyyy-MM-dd HH:mm:ss" pattern.
		String starDate = item.getDate() + " " + item.getStartTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			// Example: a "20:00:00" start on today's date parses to a moment; once the clock
			// passes it, before(now) is true and the button turns disabled even when the remind
			// flag is 1.
			Date chooseTime = dateFormat.parse(starDate);
			if (chooseTime.before(new Date()))
				button.setImageResource(R.mipmap.order_disable);
			// The labels are set only after a successful parse; a ParseException is printed and
			// leaves them as they were.
			title.setText(item.getProgramName());
			StartDate.setText(item.getDate());
			StartTime.setText(item.getStartTime());
			ChannelName.setText(item.getChannelName());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return viewItem;
	};

}
