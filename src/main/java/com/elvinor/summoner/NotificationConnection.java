/*
 * Holds the NotificationService binder from a bind: it is null until onServiceConnected runs and
 * null again after a disconnect, so callers of getBinder must check for null.
 */
package com.elvinor.summoner;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class NotificationConnection implements ServiceConnection {
	private NotificationService.NotificationBinder binder;

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		binder = (NotificationService.NotificationBinder)service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		binder = null;
	}

	public NotificationService.NotificationBinder getBinder()
	{
		return binder;
	}
}
