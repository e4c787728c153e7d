// Stand-in for the Flurry analytics service, whose served SDKs no longer have these calls: a
// session starts and ends, and nothing is recorded, sent or kept, the key included.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent
{
	public static void onStartSession(Context context, String apiKey)
	{
	}

	public static void onEndSession(Context context)
	{
	}
}
