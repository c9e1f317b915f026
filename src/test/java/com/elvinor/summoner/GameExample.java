/*
 * Runs the game's calls in sequence under Robolectric and prints what comes back, with no
 * assertions: push registration, two local notifications through the bound NotificationService,
 * cancelling them, then an AliPay payment. The order matters: the bind must be pointed at the
 * service before registerLocalPush, and the main looper must be idled before addLocalNotification
 * so the connection has received its binder, since adds made before then are dropped, as
 * LocalNotificationTest.addBeforeBinderDoesNothing shows.
 */
package com.elvinor.summoner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, played under Robolectric: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() throws InterruptedException
	{
		// What the game receives through UnityPlayer.UnitySendMessage is logged under "Unity".
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

		PushWrapperHelper.registerPush(activity);

		// Android's part: the service created for the bind, the main looper idled.
		NotificationService service = Robolectric.setupService(NotificationService.class);
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, NotificationService.class), service.onBind(null));
		PushWrapperHelper.registerLocalPush(activity);
		shadowOf(Looper.getMainLooper()).idle();

		PushWrapperHelper.addLocalNotification("Your energy is full", 30);
		PushWrapperHelper.addLocalNotification("A chest is ready", 3600);
		ShadowAlarmManager alarms = shadowOf((AlarmManager)activity.getSystemService(Context.ALARM_SERVICE));
		// The alarm peeked first is the 30-second one, so one notification, id 1 with the energy
		// text, should be printed.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		for(StatusBarNotification posted : ((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications())
		{
			Notification notification = posted.getNotification();
			System.out.println("Notification " + posted.getId() + " posted: title " + notification.extras.getString(Notification.EXTRA_TITLE) + ", text " + notification.extras.getString(Notification.EXTRA_TEXT));
		}

		PushWrapperHelper.cancelAllNotifaction();
		// Should print 0, as cancelAllNotifaction cancels every alarm whose id was saved, fired or
		// not.
		System.out.println("Alarms left: " + alarms.getScheduledAlarms().size());

		AliPayHelper.Pay(activity, "app_id=1&biz_content=order42");
		// Pay answers the game from its own thread, so this polls the Unity log up to 100 times,
		// 50 ms apart (about 5 seconds), for the AliPurchased message.
		for(int i = 0; i < 100 && ShadowLog.getLogsForTag("Unity").stream().noneMatch(item -> item.msg.contains("AliPurchased")); i++)
		{
			Thread.sleep(50);
		}
	}
}
