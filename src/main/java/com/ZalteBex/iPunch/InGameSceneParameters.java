/*
 * Carries the game mode and sprite sheet needed to build an in-game scene, tagged with the INGAME
 * scene type.
 */
package com.ZalteBex.iPunch;

final class InGameSceneParameters extends npSceneParameters
{
	public InGameScene.GameMode mGameMode;
	public npSpriteSheet mSpriteSheet = null;
	
	public InGameSceneParameters(InGameScene.GameMode pGameMode, npSpriteSheet pSpriteSheet)
	{
		this.setType(npSceneType.INGAME);
		mGameMode = pGameMode;
		mSpriteSheet = pSpriteSheet;
	}
}
