/*
 * Shows one channel row of the EPG list: the channel name, the selected program's start time and
 * name, a timer progress bar, and a detail toggle. setData stores a ScheduleInfo, and refresh
 * copies its loaded, reminded, channel-name and selected-program values into the child views, with
 * bindProgram filling the program widgets. The toggle's checked-change listener is attached once
 * in the constructor, and a caller can register an OnDetailCheckedChangedListener through the
 * setter.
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
import com.neusoft.tvmate.epg.model.ScheduleInfo;
import com.neusoft.tvmate.util.TimerProgressBar;
import com.neusoft.voteapp.R;

/**
 * 当前EPG列表项
 */
public class ChannelItem extends FrameLayout {
	/**
	 * Null means no program is selected; bindProgram then shows the empty state.
	 */
	ProgramItem currentProgram = null;

	ScheduleInfo data;

	OnDetailCheckedChangedListener onDetailCheckedChangedListener;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * bindDetailListener attaches it.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new ChannelCheckedListener(
			this);

	public ChannelItem(Context context) {
		this(context, null);
	}

	public ChannelItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating into this view with attachToRoot true must come before any findViewById call,
		// because every child looked up in this class comes from this layout.
		inflater.inflate(R.layout.epg_channel_item, this, true);

		bindDetailListener();
	}

	private void setChannelName(String name) {
		TextView text = (TextView) findViewById(R.id.text_ChannelName);
		text.setText(name);
	}

	private void setCurrentProgramData(ProgramItem item) {
		currentProgram = item;

		bindProgram();
	}

	/**
	 * The reminded flag decides whether the toggle is shown (VISIBLE) or removed from the layout
	 * (GONE).
	 */
	private void setDetailOpened(boolean opened) {
		ToggleButton btn = (ToggleButton) findViewById(R.id.button_Detail);
		if (!opened) {
			btn.setVisibility(View.GONE);
		}else{
			btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks the toggle when the schedule is loaded; a state change made through setChecked
	 * reaches the listener bound in the constructor.
	 */
	private void setPlaying(boolean playing) {
		ToggleButton btn = (ToggleButton) findViewById(R.id.button_Detail);
		if (btn.isChecked() != playing) {
			btn.setChecked(playing);
		}
	}

	/**
	 * The duration is converted from seconds to milliseconds, so 1800 seconds becomes 1800000.
	 * With no program, the start label is cleared, the name shows the none_program string, and the
	 * bar gets a zero duration.
	 */
	public void bindProgram() {
		if (currentProgram != null) {
			((TextView) findViewById(R.id.text_StartTtime))
					.setText(currentProgram.getStartLabel());
			((TextView) findViewById(R.id.text_ProgramName))
					.setText(currentProgram.getProgramName());
			((TimerProgressBar) findViewById(R.id.progressBar))
					.setStartTime(currentProgram.getStartTime());
			((TimerProgressBar) findViewById(R.id.progressBar))
					.setDuration(currentProgram.getDurationSeconds() * 1000l);
		} else {
			((TextView) findViewById(R.id.text_StartTtime)).setText("");
			((TextView) findViewById(R.id.text_ProgramName))
					.setText(R.string.none_program);
			((TimerProgressBar) findViewById(R.id.progressBar)).setDuration(0L);
		}
	}

	void bindDetailListener() {
		((ToggleButton) findViewById(R.id.button_Detail))
				.setOnCheckedChangeListener(checkedChangeListener);
	}

	public void stopProgress() {
		((TimerProgressBar) findViewById(R.id.progressBar)).refresh();
	}

	/**
	 * Needs data to be set first; setData stores it before calling this.
	 */
	public void refresh() {
		setPlaying(data.isLoaded());
		setDetailOpened(data.isReminded());
		setChannelName(data.getChannelName());
		setCurrentProgramData(data.getSelectedProgram());
	}

	public ScheduleInfo getData() {
		return data;
	}

	public OnDetailCheckedChangedListener getOnDetailCheckedChangedListener() {
		return onDetailCheckedChangedListener;
	}

	public void setData(ScheduleInfo data) {
		this.data = data;

		refresh();
	}

	public void setOnDetailCheckedChangedListener(
			OnDetailCheckedChangedListener onDetailCheckedChangedListener) {
		this.onDetailCheckedChangedListener = onDetailCheckedChangedListener;
	}
}
