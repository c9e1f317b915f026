/*
 * Schedules local notifications as wakeup alarms that broadcast to NotificationReceiver, and
 * cancels them all on request. Clients bind and call through NotificationBinder. Each scheduled id
 * is appended to a "|"-separated list in the "notifications" preferences along with the last id
 * used. Cancelling rebuilds a matching PendingIntent for each listed id and then empties the list.
 */
package com.elvinor.summoner;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;

import java.util.Calendar;

public class NotificationService extends Service {
	private static final String TAG = "Unity";
	
	/**
	 * The last id handed out. It is saved as "maxId" beside the ids, so ids go on after the service
	 * is recreated.
	 */
	private int maxId;
	@Override
	public IBinder onBind(Intent intent) 
	{
		return new NotificationBinder();
	}
	
	public class NotificationBinder extends Binder {
		public void registerNotification(String content, int delaySec)
		{
			NotificationService.this.addLocalNotification(content, delaySec);
		}
		
		public void cancelAllNotification()
		{
			NotificationService.this.cancelAllNotification();
		}
	}
	
	public void addLocalNotification(String content, int delaySec)
	{
		// One past the last saved id, so the first id is 1.
		maxId = getSharedPreferences("notifications", Context.MODE_PRIVATE).getInt("maxId", 0) + 1;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// The fire time is now plus delaySec, so 3600 fires one hour ahead.
		cal.add(Calendar.SECOND, delaySec);
		
		Intent intent = new Intent(this, NotificationReceiver.class);
		intent.putExtra("id", maxId);
		intent.putExtra("content", content);
		// The id is the request code, so each alarm has its own PendingIntent that
		// cancelAllNotification can rebuild.
		PendingIntent pi = PendingIntent.getBroadcast(this, maxId, intent, PendingIntent.FLAG_ONE_SHOT);
		
		AlarmManager am = (AlarmManager)this.getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);		
		saveNotificationId(maxId);
	}
	
	public void cancelAllNotification()
	{
		SharedPreferences preferences = getSharedPreferences("notifications", Context.MODE_PRIVATE);		
		String ids = preferences.getString("ids", "");
		
		String[] idArray = ids.split("\\|");		
		AlarmManager am = (AlarmManager)this.getSystemService(ALARM_SERVICE);
		
		for(String idString : idArray)
		{
			// The stored list starts with "|", so "|1|2" splits to "", "1" and "2", and an empty
			// list splits to "".
			if(idString.equals("")) continue;
			
			try
			{
				int id = Integer.valueOf(idString);
				Intent intent = new Intent(NotificationService.this, NotificationReceiver.class);
				intent.putExtra("id", id);
				// PendingIntent matching ignores extras, so the same component and request code
				// find the scheduled alarm.
				PendingIntent pi = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_ONE_SHOT);
				am.cancel(pi); 
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		// maxId is left as it is, so new ids keep counting up after a cancel.
		editor.putString("ids", "");
		editor.commit();
	}
	
	private void saveNotificationId(int id)
	{
		SharedPreferences preferences = getSharedPreferences("notifications", Context.MODE_PRIVATE);		
		String ids = preferences.getString("ids", "");		
		String newIdString = String.format("%s|%d",ids, id);		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("ids", newIdString);
		editor.putInt("maxId", id);
		editor.commit();
	}
}
