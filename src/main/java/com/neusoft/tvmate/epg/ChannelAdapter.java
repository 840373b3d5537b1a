/*
 * An abstract list adapter over a list of channel rows. For each row holding a schedule it builds
 * that channel's program entries from DataManager. It hands them to the schedule and selects the
 * first entry, then binds a ChannelItem. Subclasses supply the click and detail-check listeners,
 * and getView asks for both on every bind. Rows of any other type get no view of their own and the
 * recycled view is returned unchanged.
 */
package com.neusoft.tvmate.epg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.tvmate.epg.model.ChannelSchedule;
import com.neusoft.tvmate.epg.model.ProgramEntry;
import com.neusoft.tvmate.epg.model.ScheduleInfo;
import com.neusoft.tvmate.model.Program;
import com.neusoft.tvmate.util.DataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Show channel items and special channel's programs
 * 
 */

public abstract class ChannelAdapter extends BaseAdapter {
    
	/**
	 * Shared with subclasses; getCount and getItem read it directly, so it must not be null.
	 */
	protected List items;
    private Context context;
    
    public ChannelAdapter(Context context, List channelList) {
        this.context = context;
        this.items = channelList;
    }
    
    protected abstract View.OnClickListener createClickListener();
    protected abstract OnDetailCheckedChangedListener createDetailCheckedListener();

	/**
	 * Each entry's end time is the next program's start time, so programs must arrive in time
	 * order. For example, starts of 20:00:00 then 21:30:00 give the first entry 20:00 to 21:30.
	 * The last entry gets no end time.
	 */
	private List loadPrograms(String channelCode) {
		List programList = new ArrayList();

		List data_list = DataManager.getInstance().getProgramsByChannel(channelCode);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int j = 0; j < data_list.size(); j++) {
			ProgramEntry entry = new ProgramEntry(((Program) data_list.get(j)).getProgramName(), ((Program) data_list.get(j)).getId(),
					((Program) data_list.get(j)));
			// A remind flag of exactly 1 enables the entry; any other value disables it.
			if (1 == ((Program) data_list.get(j)).getRemind()) {
				entry.setEnabled(true);
			} else {
				entry.setEnabled(false);
			}

			// Both strings are joined with a space to fit the "yyyy-MM-dd HH:mm:ss" pattern.
			// setStartTime runs only after the next row's parse, so a parse failure in either row
			// leaves this entry without a start time. The entry is still added.
			try {
				Date date = format.parse(((Program) data_list.get(j)).getDate() + " "
						+ ((Program) data_list.get(j)).getStartTime());
				if(j < data_list.size() - 1) {
					Date date2 = format.parse(((Program) data_list.get(j + 1)).getDate() + " "
							+ ((Program) data_list.get(j + 1)).getStartTime());
					entry.setEndTime(date2);
				}
				entry.setStartTime(date);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			programList.add(entry);
		}
		return programList;
	}

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        View view = convertView;
        if (item != null && item instanceof ScheduleInfo) {
    		// A recycled view is reused only if it is already a ChannelItem; otherwise a new one
    		// is built.
    		if (convertView == null || !(convertView instanceof ChannelItem)) 
    		{
    			view = new ChannelItem(context);
    		}
    		
    		ChannelItem channelItem = (ChannelItem)view;
    		((ChannelSchedule)item).loadPrograms(loadPrograms(((ChannelSchedule)item).getChannelNumber()));
    		((ChannelSchedule)item).setSelectedIndex(0);
    		// Programs are reloaded from DataManager and the selection goes back to 0 on every
    		// bind, including when a row scrolls back into view.
    		channelItem.setData((ChannelSchedule)item);
    		channelItem.setOnClickListener(createClickListener());
    		channelItem.setOnDetailCheckedChangedListener(createDetailCheckedListener());
        }
        return view;
    }

}
