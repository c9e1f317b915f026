/*
 * Turns a scheduled alarm broadcast into a system notification. It reads the id and text extras
 * that NotificationService put on the intent, builds a notification with the app icon, app name
 * and default notification sound, and posts it under that id. Tapping it opens UnityPlayerActivity
 * once and dismisses the notification.
 */
package com.elvinor.summoner;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent notificationIntent) 
	{

		// A missing id gives 0, so such broadcasts would all post under id 0.
		int id = notificationIntent.getIntExtra("id", 0);
		String content = notificationIntent.getStringExtra("content");
		
		Log.d("Unity", "Receive notification. id: " + id + " content: " + content);

		Intent intent = new Intent(context, UnityPlayerActivity.class);
		// With CLEAR_TOP, a running UnityPlayerActivity is brought forward and activities above it
		// are closed, instead of a new copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		// The id is the request code, so each notification has its own one-shot PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT);
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), IDHelper.getDrawable(context, "app_icon"));
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

	  	NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
		  	.setLargeIcon(icon)
		  .setSmallIcon(IDHelper.getDrawable(context, "notification_icon"))
		  .setContentTitle(context.getString(IDHelper.getString(context, "app_name")))
		  .setContentText(content)
		  .setAutoCancel(true)
        	.setSound(soundUri)
		  .setContentIntent(pendingIntent);
		

		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again under an id already shown replaces that notification.
		notificationManager.notify(id, notificationBuilder.build());
	}
}
