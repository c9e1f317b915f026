/*
 * Checks the two calls that answer the game through UnitySendMessage, which is logged under the
 * tag "Unity": push registration and an AliPay payment.
 */
package com.elvinor.summoner;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PushAndPayTest {
	/**
	 * Matches by prefix, so a caller can test for a message without knowing all of its text.
	 */
	private static boolean gameReceived(String message)
	{
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
		{
			if(item.msg.startsWith(message)) return true;
		}
		return false;
	}

	@Test
	public void registerPushSendsTokenToGame()
	{
		PushWrapperHelper.registerPush(RuntimeEnvironment.getApplication());
		// The token is the name-based UUID of the package name, so the expected value can be
		// rebuilt here.
		assertTrue(gameReceived("UnitySendMessage PushSystem.BindToken: " + UUID.nameUUIDFromBytes("com.elvinor.summoner".getBytes())));
	}

	@Test
	public void payAnswersGameFromItsOwnThread() throws InterruptedException
	{
		Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		AliPayHelper.Pay(activity, "app_id=1&biz_content=order42");
		// Pay answers from another thread, so this polls up to 100 times, 50 ms apart.
		for(int i = 0; i < 100 && !gameReceived("UnitySendMessage Purchaser.AliPurchased"); i++)
		{
			Thread.sleep(50);
		}
		// 6001 is the resultStatus PayTask gives here, passed on to the game unchanged.
		assertTrue(gameReceived("UnitySendMessage Purchaser.AliPurchased: 6001"));
	}
}
