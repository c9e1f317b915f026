/*
 * Static entry points for push. registerPush registers with the Tencent XG service, and the result
 * goes to XGOperateCallback. registerLocalPush starts and binds NotificationService. Add and
 * cancel calls made before the connection holds a binder are dropped without notice.
 */
package com.elvinor.summoner;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;

public class PushWrapperHelper {
	public static void registerPush(Context cxt)
	{
		XGOperateCallback callback = new XGOperateCallback();
		XGPushManager.registerPush(cxt, callback);
	}
	
	public static NotificationConnection connection;
	public static void registerLocalPush(Context cxt)
	{
		connection = new NotificationConnection();
		Intent intent = new Intent(cxt, NotificationService.class);
		cxt.startService(intent);
		cxt.bindService(intent, connection, Context.BIND_AUTO_CREATE);		
	}
	
	public static void addLocalNotification(String content, int delay)
	{
		if(connection != null && connection.getBinder() != null)
		{
			connection.getBinder().registerNotification(content, delay);	
		}
	}
	
	public static void cancelAllNotifaction()
	{
		if(connection != null && connection.getBinder() != null)
		{
			connection.getBinder().cancelAllNotification();	
		}
	}
}
