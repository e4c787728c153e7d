/*
 * Carries the one sprite sheet an in-game background scene draws from, tagged with the
 * INGAME_BACKGROUND scene type.
 */
package com.ZalteBex.iPunch;

final class InGameBackgroundSceneParameters extends npSceneParameters {
	private npSpriteSheet mSpriteSheet								= null;
	
	public InGameBackgroundSceneParameters(npSpriteSheet spriteSheet)
	{
		setType(npSceneType.INGAME_BACKGROUND);
		mSpriteSheet = spriteSheet;
	}
	
	public npSpriteSheet getSpriteSheet()
	{
		return mSpriteSheet;
	}
}
