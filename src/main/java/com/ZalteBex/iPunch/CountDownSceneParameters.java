/*
 * Carries the sprite sheet a countdown scene draws from, tagged with the COUNTDOWN scene type.
 */
package com.ZalteBex.iPunch;

final class CountDownSceneParameters extends npSceneParameters {
	
	private npSpriteSheet mSpriteSheet							= null;
	
	public CountDownSceneParameters(npSpriteSheet spriteSheet)
	{
		setType(npSceneType.COUNTDOWN);
		
		mSpriteSheet = spriteSheet;
	}
	
	public npSpriteSheet getSpriteSheet()
	{
		return mSpriteSheet;
	}
}
