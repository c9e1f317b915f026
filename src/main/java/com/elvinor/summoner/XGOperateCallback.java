/*
 * Handles the XG push registration result. On success it passes the token's string form to Unity's
 * "PushSystem" object through "BindToken", and on failure it only logs.
 */
package com.elvinor.summoner;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.unity3d.player.UnityPlayer;

public class XGOperateCallback implements XGIOperateCallback {
	@Override
	public void onSuccess(Object data, int flag) 
	{
		Log.d("Summoner", "registerPush OK! token is " + data);
		UnityPlayer.UnitySendMessage("PushSystem", "BindToken", data.toString());
	}

	@Override
	public void onFail(Object data, int errCode, String msg) 
	{
		Log.d("Summoner", "registerPush FAIL! code: " + errCode + " msg: " + msg);
	}
}
