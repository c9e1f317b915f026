/*
 * Checks the local-notification path under Robolectric: PushWrapperHelper starts and binds
 * NotificationService, which schedules RTC_WAKEUP alarms, saves their ids in the "notifications"
 * preferences under "ids", and posts a notification when an alarm fires. Every test starts from
 * the setup below, which gives the bind a real service binder and idles the main looper so the
 * connection holds that binder before any add.
 */
package com.elvinor.summoner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	private Application app;
	private ShadowAlarmManager alarms;

	@Before
	public void registerLocalPush()
	{
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager)app.getSystemService(Context.ALARM_SERVICE));
		// Android's part: the service that the bind reaches.
		NotificationService service = Robolectric.setupService(NotificationService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class), service.onBind(null));
		PushWrapperHelper.registerLocalPush(app);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Null when nothing was ever saved; otherwise each id is preceded by '|', so ids 1 and 2 read
	 * "|1|2".
	 */
	private String savedIds()
	{
		return app.getSharedPreferences("notifications", Context.MODE_PRIVATE).getString("ids", null);
	}

	@Test
	public void registerStartsServiceAndSchedulesAlarms()
	{
		// registerLocalPush starts the service as well as binding it.
		assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		long before = System.currentTimeMillis();
		PushWrapperHelper.addLocalNotification("Your energy is full", 30);
		PushWrapperHelper.addLocalNotification("A chest is ready", 3600);
		long after = System.currentTimeMillis();

		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).type);
		// The trigger time is the current time plus seconds times 1000, bracketed by before and
		// after: 30 gives 30000 ms ahead, 3600 gives 3600000 ms.
		assertTrue(scheduled.get(0).triggerAtTime >= before + 30000 && scheduled.get(0).triggerAtTime <= after + 30000);
		assertTrue(scheduled.get(1).triggerAtTime >= before + 3600000 && scheduled.get(1).triggerAtTime <= after + 3600000);
		// Ids start at 1 and rise by one per add.
		assertEquals("|1|2", savedIds());
	}

	@Test
	public void recreatedServiceGoesOnFromTheLastId()
	{
		PushWrapperHelper.addLocalNotification("Your energy is full", 30);
		// A second, freshly created service still gives id 2, so the id count is not reset by a
		// new instance.
		Robolectric.setupService(NotificationService.class).addLocalNotification("A chest is ready", 3600);

		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals("|1|2", savedIds());
	}

	@Test
	public void firedAlarmPostsNotification()
	{
		PushWrapperHelper.addLocalNotification("Your energy is full", 30);
		PushWrapperHelper.addLocalNotification("A chest is ready", 3600);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		// Posted under id 1, the id saved by the first add; its title comes from the app_name
		// string.
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
		assertNotNull(notification.getLargeIcon());
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void cancelAllSkipsBadIdAndCancelsTheRest()
	{
		PushWrapperHelper.addLocalNotification("Your energy is full", 30);
		PushWrapperHelper.addLocalNotification("A chest is ready", 3600);
		// Puts an id that is not a number between the two real ones; cancelling must skip it,
		// still cancel alarms 1 and 2, and leave an empty string rather than null.
		app.getSharedPreferences("notifications", Context.MODE_PRIVATE).edit().putString("ids", "|1|x|2").commit();
		PushWrapperHelper.cancelAllNotifaction();

		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals("", savedIds());
	}

	@Test
	public void addBeforeBinderDoesNothing()
	{
		// With no connection, as if registerLocalPush had never run, the add must return quietly
		// rather than throw.
		PushWrapperHelper.connection = null;
		PushWrapperHelper.addLocalNotification("Your energy is full", 30);
		// Bound, but the connection is not yet called back.
		PushWrapperHelper.registerLocalPush(app);
		PushWrapperHelper.addLocalNotification("Your energy is full", 30);

		// Neither add reached the service: no alarm was scheduled and the ids key was never
		// written.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertNull(savedIds());
	}
}
