/*
 * Draws a horizontal bar whose filled width is the fraction of duration elapsed since startTime. A
 * java.util.Timer started in the constructor runs a ProgressTask every period milliseconds;
 * refresh and the two setters recompute progress and invalidate, and onDraw fills a rectangle from
 * the left edge. Detaching from the window cancels the timer for good.
 */
package com.neusoft.tvmate.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.neusoft.voteapp.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 可定时刷新的进度指示条
 */
public class TimerProgressBar extends View {
	Date startTime;
	long duration = 0;
	int period = 1000;
	double progress = 0;
	int frontColor = Color.argb(0, 0, 0, 0);

	Timer timer = new Timer();
	TimerTask refreshTask = new ProgressTask(this);

	public TimerProgressBar(Context context) {
		this(context, null);
	}


	public TimerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tpb);
			frontColor = a.getColor(R.styleable.tpb_front_color, 0);
			// Read before startTimer below, because the schedule captures period at the moment it
			// is registered.
			period = a.getInt(R.styleable.tpb_period, 1000);
			a.recycle();
		}

		startTimer();
	}

	void updateProgress() {
		// Worked example: a start 10 s ago with a duration of 40000 ms gives 10000/40000 = 0.25,
		// so a 200-pixel-wide view fills 50 pixels; a future start time clamps to 0 and an elapsed
		// time past duration clamps to 1.
		if (duration > 0 && startTime != null) {
			long cur = Clock.now().getTime();
			long past = cur - startTime.getTime();
			if (past > duration) {
				progress = 1;
			} else if (past < 0) {
				progress = 0;
			} else {
				progress = (double)past / duration;
			}
		} else {
			progress = 0;
		}
	}

	void startTimer() {
		timer.scheduleAtFixedRate(refreshTask, 0, this.period);
	}

	public void refresh() {
		this.updateProgress();
		this.invalidate();
	}

	public long getDuration() {
		return duration;
	}

	public int getFrontColor() {
		return frontColor;
	}

	public Date getStartTime() {
		return startTime;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (refreshTask != null) {
			// A cancelled Timer rejects new schedules and startTimer runs only in the constructor,
			// so a reattached view gets no further ticks.
			refreshTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setColor(frontColor);
		p.setStyle(Paint.Style.FILL);
		Rect r = new Rect();
		r.bottom = this.getHeight();
		r.right = (int)(this.getWidth() * progress);
		canvas.drawRect(r, p);
	}

	public void setDuration(long duration) {
		this.duration = duration;
		this.updateProgress();
		this.invalidate();
	}

	public void setFrontColor(int frontColor) {
		this.frontColor = frontColor;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
		this.updateProgress();
		this.invalidate();
	}
}
