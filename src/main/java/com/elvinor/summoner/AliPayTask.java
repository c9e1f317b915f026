/*
 * Runs one Alipay payment and hands its result status string to the Unity object "Purchaser"
 * through its "AliPurchased" method.
 */
package com.elvinor.summoner;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class AliPayTask implements Runnable {
	private Activity activity;
	private String token;
	
	public AliPayTask(Activity activity, String token)
	{
		this.activity = activity;
		this.token = token;
	}
	
	@Override
	public void run() 
	{
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(token, true);
        Log.d("Unity", result.toString());
        // Only the status goes back to Unity, and the full result map is only logged.
        String status = result.get("resultStatus");
        UnityPlayer.UnitySendMessage("Purchaser", "AliPurchased", status);
	}
}
