/*
 * Marks a scene request as SPLASH with no extra data.
 */
package com.ZalteBex.iPunch;

final class SplashSceneParameters extends npSceneParameters {

	public SplashSceneParameters(){
		setType(npSceneType.SPLASH);
	}
}
