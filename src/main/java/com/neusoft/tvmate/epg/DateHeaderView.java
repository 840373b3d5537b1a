/*
 * A date section header that inflates epg_date_item into itself and shows one date. When that date
 * is today or tomorrow, a label follows it.
 */
package com.neusoft.tvmate.epg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.neusoft.voteapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date section header
 */

public class DateHeaderView extends FrameLayout {

    /**
     * Holds the date most recently passed to setDate.
     */
    Date date;

    public DateHeaderView(Context context) {
        this(context, null);
    }

    public DateHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.epg_date_item, this, true);
    }
    /**
     * Shows the date as yyyy-MM-dd. The today or tomorrow label is added when the date is today,
     * or the day after today. Otherwise only a trailing space follows.
     */
    public void setDate(Date date) {
        this.date = date;
        TextView title = (TextView) findViewById(R.id.day_of_weeak);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        
        String day_of_weeak = " ";

		// Only formatted day strings are compared, so the time of day in either date does not
		// matter.
		Date current_date = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		String current_day = format.format(current_date);
		
		// Tomorrow is detected by moving the shown date back one day and comparing the result with
		// today. For example, a shown date of the 11th becomes the 10th, which matches when today
		// is the 10th.
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		String day_before_date = format.format(calendar.getTime());
		
		if (current_day.equals(format.format(date))) 
		{
			day_of_weeak = " " + getResources().getString(R.string.text_today);
		} 
		else if (current_day.equals(day_before_date)) 
		{
			day_of_weeak = " " + getResources().getString(R.string.text_tomorrow);
		}
        title.setText(format.format(date) + day_of_weeak);
    }
}
