/*
 * Starts an Alipay payment for the given order string on a new background thread and returns at
 * once.
 */
package com.elvinor.summoner;

import android.app.Activity;
import android.util.Log;

public class AliPayHelper {
	public static void Pay(Activity activity, String token)
	{
		AliPayTask task = new AliPayTask(activity, token);
		Log.d("Unity", "AliPay payment started");
		Thread payThread = new Thread(task);
		payThread.start();
	}
}
