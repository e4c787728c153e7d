/*
 * Carries the single sprite sheet for a pause scene, tagged INGAME_PAUSE.
 */
package com.ZalteBex.iPunch;

final class PauseSceneParameters extends npSceneParameters {
	public npSpriteSheet				mSpriteSheet			=			null;

	public PauseSceneParameters(npSpriteSheet spriteSheet) {
		setType(npSceneType.INGAME_PAUSE);
		mSpriteSheet = spriteSheet;
	}
}
