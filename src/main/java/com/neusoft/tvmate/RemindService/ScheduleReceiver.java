/*
 * Turns a reminder broadcast into a status-bar notification, then passes the program details on in
 * a second broadcast. onReceive ignores every action except "REMIND_ACTION". For that action it
 * reads the program and channel extras, then posts a notification that opens MainActivity. Last,
 * it sends "REMIND_ACTION_BROADCAST" carrying the channel id, program id, program name and start
 * time.
 */
package com.neusoft.tvmate.RemindService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.neusoft.tvmate.ui.MainActivity;
import com.neusoft.voteapp.R;

public class ScheduleReceiver extends BroadcastReceiver {
	
	
	  // 在收到闹钟时所做的处理
    @Override
    public void onReceive(Context context, Intent intent) {
    	
	     if ("REMIND_ACTION".equals(intent.getAction())) {	
	    	    
	 
	    	    String channelId = intent.getStringExtra("key_ChannelID");
	    	    String programId = intent.getStringExtra("key_ProgramId");
	    	    String programName = intent.getStringExtra("key_ProgramName");

	    	    String channelName = intent.getStringExtra("key_ChannelName");
	    	    String startTime = intent.getStringExtra("key_StartDateTime");
	    	    // requestID becomes the notification id, so reminders with different ids stay as
	    	    // separate notifications; without the extra it falls back to 0, and each such
	    	    // reminder replaces the last one.
	    	    int requestID = intent.getIntExtra("requestID", 0);

	    	   
	    	    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	             
	    		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	    		.setContentTitle(String.format(context.getResources().getString(R.string.remind_title),programName))
	    		.setContentText(programName+context.getResources().getString(R.string.remind_text2)+channelName+context.getResources().getString(R.string.remind_text3))
	    		.setSmallIcon(R.mipmap.ic_launcher)
	    		.setDefaults(Notification.DEFAULT_VIBRATE).setVibrate(new long[] { 0,100,200,300 });
	    		builder.setAutoCancel(true);
	    		 
	    		Intent notificationIntent = new Intent(context, MainActivity.class);
	    		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    		notificationIntent.putExtra("STARTUP", "remind");
	    		// The request code is the fixed resource id R.string.app_name, so every reminder
	    		// maps to the same PendingIntent, and FLAG_UPDATE_CURRENT rewrites its extras with
	    		// the latest ones.
	    		PendingIntent contentIntent = PendingIntent.getActivity(
	    				context, R.string.app_name, notificationIntent,
	    				PendingIntent.FLAG_UPDATE_CURRENT);

	    		builder.setContentIntent(contentIntent);
	    		Notification notification = builder.build();
	    		notificationManager.notify(requestID, notification);		
	    	
	    	
	        // Listeners to this broadcast get both ids, the program name and the start time, but
	        // not the channel name used in the notification text.
	        Intent intentA = new Intent();
	        intentA.setAction("REMIND_ACTION_BROADCAST");
	        intentA.putExtra("key_ChannelID", channelId);
	        intentA.putExtra("key_ProgramId", programId);
	        intentA.putExtra("key_ProgramName", programName);
	        intentA.putExtra("key_StartDateTime", startTime);
	        context.sendBroadcast(intentA);
	        
	     }
    }

}
