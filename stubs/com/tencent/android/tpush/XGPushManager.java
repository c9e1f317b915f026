// Stand-in for the Tencent XG push service (not rebuilt here): hands the callback a device token made from the app's package name.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {
	/**
	 * Calls back synchronously, unlike the real, asynchronous registration.
	 */
	public static void registerPush(Context context, XGIOperateCallback callback)
	{
		String token = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString();
		callback.onSuccess(token, 0);
	}
}
