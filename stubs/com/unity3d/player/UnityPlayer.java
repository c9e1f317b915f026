// Stand-in for Unity's engine (not rebuilt here): logs what the game would receive, under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.d("Unity", "UnitySendMessage " + gameObject + "." + method + ": " + message);
	}
}
