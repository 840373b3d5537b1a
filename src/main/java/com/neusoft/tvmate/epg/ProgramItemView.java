/*
 * A row view for one program showing its start label and name. It also has an alert toggle that is
 * visible only for programs starting after Clock.now. Toggle changes go to the
 * CheckedChangeForwarder built with this view, and setOnAlertChangeListener stores the callback.
 * setData binds a program and syncs the toggle only while the toggle is visible.
 */
package com.neusoft.tvmate.epg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.neusoft.tvmate.epg.model.ProgramItem;
import com.neusoft.tvmate.util.Clock;
import com.neusoft.voteapp.R;

/**
 * Table row of each program on this day
 * 
 */

public class ProgramItemView extends FrameLayout {

    CheckedChangeCallback alertListener;
    ProgramItem data;
	/**
	 * Created along with the field, so it exists before the constructor calls bindAlertToggle.
	 */
	private CompoundButton.OnCheckedChangeListener alertCheckedListener = new CheckedChangeForwarder(this);

    public ProgramItemView(Context context) {
        this(context, null);
    }

    public ProgramItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.epg_program_item, this, true);
        // The toggle must be found after inflation, so the listener is attached here and only
        // once.
        bindAlertToggle();
    }

    private void setStartTime(String startTime){((TextView)findViewById(R.id.text_StartTtime)).setText(startTime);}
    private void setProgramName(String programName){((TextView)findViewById(R.id.text_ProgramName)).setText(programName);}

    private void setAlert(boolean alert) {
        ToggleButton alertButton = (ToggleButton)findViewById(R.id.button_Alert);
        // setChecked is called only when the state differs, so rebinding with the same state does
        // not fire the checked listener.
        if(alert != alertButton.isChecked()) {
        	alertButton.setChecked(alert);
        }
    }

    boolean updateAlertVisibility() {
        ToggleButton alertButton = (ToggleButton)findViewById(R.id.button_Alert);
        // The toggle stays hidden when there is no data and for any program whose start is not
        // after now.
        boolean isFuture = (data != null && data.getStartTime().getTime() > Clock.now().getTime());
        if(isFuture)alertButton.setVisibility(View.VISIBLE); else alertButton.setVisibility(View.GONE);
        return isFuture;
    }

	void bindAlertToggle() {
		ToggleButton alertButton = (ToggleButton) findViewById(R.id.button_Alert);
		alertButton.setOnCheckedChangeListener(alertCheckedListener);
	}

    public ProgramItem getData() {
        return data;
    }

    public CheckedChangeCallback getOnAlertChangeListener() {
        return alertListener;
    }
    public void setData(ProgramItem programItem) {
        this.data = programItem;
        setStartTime(data.getStartLabel());
        setProgramName(data.getProgramName());
        // The toggle's state is updated only when it is visible, so a past program's toggle keeps
        // whatever state it had before.
        if(updateAlertVisibility()) setAlert(data.isEnabled());
    }

    public void setOnAlertChangeListener(CheckedChangeCallback alertListener) {
        this.alertListener = alertListener;
    }
}
