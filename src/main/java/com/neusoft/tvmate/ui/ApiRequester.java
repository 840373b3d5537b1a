/*
 * Central helper for the fragment's network work. Each upload or send method starts a new Thread
 * that runs one of the package's runnables. The requester passes itself to that runnable so it can
 * read the shared URL helper and telephone id. The class also holds a dp-to-pixel helper and wires
 * the remote-keyboard click.
 */
package com.neusoft.tvmate.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.neusoft.tvmate.database.RecordTable;
import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.tvmate.util.ServerUrls;
import com.neusoft.tvmate.util.VibrateUtil;

public class ApiRequester {
	ServerUrls configHelper;
	String telephoneId;
	
	public ApiRequester() {
		telephoneId = "13800138000/0";
		configHelper = new ServerUrls(false);
	}
	
	public int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 1.55 gives 15.5 + 0.5 = 16.0, so 16.
		return (int)(dp * density + 0.5f);
	}
	
	public void sendPendingRecords() {
		final RecordTable recordStore = new RecordTable();
		new Thread(new PendingUploadRunnable(this, recordStore)).start();
	}
	
	public void bindStartClick(View view, final Activity activity) {
		view.setOnClickListener(new StartPageClickListener(this, activity));
	}
	
	public void sendVoteUdp(Channel info, Context context) {
		VibrateUtil.vibrate(context);
		new Thread(new UdpSendRunnable(this, info)).start();
	}
	
	public void uploadRecord(RecordItem record) {
		new Thread(new ActionUploadRunnable(this, record)).start();
	}
	public void uploadProgramIds(String programids){
		new Thread(new ProgramIdUploadRunnable(this, programids)).start();
	}
}
