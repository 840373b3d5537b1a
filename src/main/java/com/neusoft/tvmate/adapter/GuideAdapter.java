/*
 * Shows guide programs as rows with title, date, start time, channel name and a reminder button.
 * The constructor reads the programs that have reminders from ProgramTable and sets each given
 * item's remind flag to 1 or 0 by matching ids. getView picks the button image from that flag,
 * then switches to the disabled image when the start time has already passed.
 */
package com.neusoft.tvmate.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.model.GuideProgram;
import com.neusoft.tvmate.model.Program;
import com.neusoft.voteapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuideAdapter extends BaseAdapter {

	private List<GuideProgram> guideItems;

	private final LayoutInflater inflater;

	/**
	 * A null items list gives an empty adapter. The given items are changed in place by setRemind
	 * and copied into a new list. Example: reminded ids {"a"} with items "a" and "b" give flags 1
	 * and 0.
	 */
	public GuideAdapter(Activity activity, List<GuideProgram> items) {
		inflater = LayoutInflater.from(activity.getApplicationContext());

		ProgramTable pt = new ProgramTable();
		List<Program> remindedPrograms = pt.queryRemindedItems();
		// A plain list, so each contains call below scans every reminded id.
		List<String> remindedIds = new ArrayList<String>();
		for (Program program : remindedPrograms) {
			remindedIds.add(program.getId());
		}
		List<GuideProgram> list = new ArrayList<GuideProgram>();
		if (items != null) {
			for (GuideProgram item : items) {
				if (remindedIds.contains(item.getId())) {
					item.setRemind(1);
				} else {
					item.setRemind(0);
				}
				list.add(item);
			}
		}
		guideItems = list;
	}

	public GuideProgram getGuideItem(int position) {

		GuideProgram item = guideItems.get(position);

		return item;
	}

	@Override
	public int getCount() {
		return guideItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getGuideItem(position);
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
					R.layout.guiditem, parent, false);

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

		GuideProgram item = guideItems.get(position);

		ImageButton button = (ImageButton) viewItem
				.getTag(R.id.button_Detail);

		TextView title = (TextView) viewItem.getTag(R.id.text_TitleName);

		TextView StartDate = (TextView) viewItem.getTag(R.id.text_StartDate);

		TextView StartTime = (TextView) viewItem.getTag(R.id.text_StartTtime);

		TextView ChannelName = (TextView) viewItem
				.getTag(R.id.text_ChannelName);

		if (item.getRemind() == 1) {
			button.setImageResource(R.mipmap.order_yellow);
		} else {
			button.setImageResource(R.mipmap.order_white);
		}
		// The date and start time, joined by one space, must match "yyyy-MM-dd HH:mm:ss". Example:
		// a start of "20:00:00" on today's date parses to a moment before now once that hour is
		// past, and the button then shows the disabled image whatever the remind flag says.
		String starDate = item.getDate() + " " + item.getStartTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date chooseTime = dateFormat.parse(starDate);
			if (chooseTime.before(new Date()))
				button.setImageResource(R.mipmap.order_disable);
			// The labels are written only when the start moment parses.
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
