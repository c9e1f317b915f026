/*
 * Looks up resource ids by name in the app's own package, for drawables or strings; getIdentifier
 * gives 0 when no such resource exists.
 */
package com.elvinor.summoner;

import android.content.Context;

public class IDHelper {
	public static int getDrawable(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getString(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
