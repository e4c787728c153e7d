/*
 * Carries the one sprite sheet a generic background scene draws from, tagged with the
 * GENERIC_BACKGROUND scene type.
 */
package com.ZalteBex.iPunch;

final class GenericBackgroundSceneParameters extends npSceneParameters {
	private npSpriteSheet mSpriteSheet								= null;
	
	public GenericBackgroundSceneParameters(npSpriteSheet spriteSheet)
	{
		setType(npSceneType.GENERIC_BACKGROUND);
		mSpriteSheet = spriteSheet;
	}
	
	public npSpriteSheet getSpriteSheet()
	{
		return mSpriteSheet;
	}
}
