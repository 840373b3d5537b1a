/*
 * Flattens a ScheduleInfo into list rows: each date, followed by that date's programs, then one
 * trailing spacer row. getView builds a DateHeaderView, a ProgramItemView or a Space for each row.
 * pendingHeight adds up the estimated height of the rows bound since the last spacer. The spacer
 * then fills whatever list height is left. Subclasses supply the alert callback given to each
 * program row.
 */
package com.neusoft.tvmate.epg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Space;

import com.neusoft.tvmate.epg.model.ProgramItem;
import com.neusoft.tvmate.epg.model.ScheduleInfo;
import com.neusoft.voteapp.R;

import java.util.Date;
import java.util.List;

/**
 * Show date group header and program item with its parent group
 * 
 */

public abstract class MixedEpgAdapter extends BaseAdapter {

    private Context context;
    protected ScheduleInfo dataSource;

    public MixedEpgAdapter(Context context, ScheduleInfo dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    protected abstract CheckedChangeCallback createAlertListener();

    @Override
    public int getCount() {
        // The count is the program count, plus the date count, plus one for the spacer. Missing
        // lists count as zero.
        int count = 0;
        if (dataSource.getPrograms() != null) { count += dataSource.getPrograms().size(); }
        if (dataSource.getDates() != null) { count += dataSource.getDates().size(); }
        count++;
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The last row is marked by the Integer 0, which getView turns into a spacer.
        if (position == getCount() - 1) { return 0; }
        
        if (dataSource.getPrograms() != null && dataSource.getDates() != null) {
        	int count = 0;
            // Walks the dates, counting each date row and then its programs. With dates A (3
            // programs) and B (2 programs), position 0 is A, positions 1 to 3 are A's programs, 4
            // is B and 5 is B's first program.
            for (Date date : (List<Date>) dataSource.getDates()) {
                if (position == count) {
                    return date;
                }
                count++;
                if (position - count < dataSource.getProgramsOn(date).size()) {
                    //Get program item
                    return dataSource.getProgramsOn(date).get(position - count);
                } else {
                    //Escape pass this date's programs
                    count += dataSource.getProgramsOn(date).size();
                }
            }
        }
        
        return 0;
    }
    
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public boolean isEnabled(int position) {
        // No row is selectable or clickable through the list; program rows handle input through
        // their own alert toggle.
        return false;
    }

    /**
     * Pixels estimated for the rows bound since the last spacer. The estimate depends on the order
     * in which the list binds rows.
     */
    int pendingHeight = 0;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        View view = convertView;
        if (item != null) {
            if (item instanceof Date) {
                if (convertView == null || !(convertView instanceof DateHeaderView)) { view = new DateHeaderView(context); }
                ((DateHeaderView) view).setDate((Date) item);
                // A date row adds the epg_program_textsize dimension as its height estimate, and a
                // program row adds epg_item_height.
                pendingHeight +=context.getResources().getDimensionPixelSize(R.dimen.epg_program_textsize);
            } else if (item instanceof ProgramItem) {
                if (convertView == null || !(convertView instanceof ProgramItemView)) { view = new ProgramItemView(context); }
                ProgramItemView programView = ((ProgramItemView) view);
                programView.setData((ProgramItem)item);
                programView.setOnAlertChangeListener(createAlertListener());
                pendingHeight +=context.getResources().getDimensionPixelSize(R.dimen.epg_item_height);
            } else if (item instanceof Integer) {
                view = new Space(context);
                // The spacer gets the list height minus the estimate, kept between 0 and the list
                // height, and the estimate then starts over. For example, a 1000 px list with 700
                // estimated gives a 300 px spacer.
                int newHeight = parent.getHeight() - pendingHeight;
                if (newHeight < 0) {
                	newHeight = 0;
                } else if(newHeight > parent.getHeight()) {
                	newHeight = parent.getHeight();
                }
                view.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        newHeight));
                pendingHeight = 0;
            }
        }
        return view;
    }

}
