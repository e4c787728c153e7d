// Stand-in for the AdWhirl ad service's targeting settings: nothing is targeted or sent.
package com.adwhirl;

public class AdWhirlTargeting
{
	public static void setTestMode(boolean testMode)
	{
	}
}
