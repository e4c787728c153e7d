/*
 * Bundles the three sprite sheets a game-over scene needs under the GAME_OVER type: backgrounds,
 * UI and buttons. The getters hand them back unchanged. The order matches GameOverScene's
 * constructor, so the sheets can be passed straight through.
 */
package com.ZalteBex.iPunch;

final class GameOverSceneParameters extends npSceneParameters {
	
	private npSpriteSheet mBackgroundsSpriteSheet					= null;
	private npSpriteSheet mUISpriteSheet							= null;
	private npSpriteSheet mButtonsSpriteSheet						= null;	
	
	public GameOverSceneParameters(npSpriteSheet backgroundsSpriteSheet, npSpriteSheet uiSpriteSheet, npSpriteSheet buttonsSpriteSheet)
	{
		setType(npSceneType.GAME_OVER);
		
		mBackgroundsSpriteSheet = backgroundsSpriteSheet;
		mUISpriteSheet = uiSpriteSheet;
		mButtonsSpriteSheet = buttonsSpriteSheet;
	}
	
	public npSpriteSheet getBackgroundsSpriteSheet()
	{
		return mBackgroundsSpriteSheet;
	}
	
	public npSpriteSheet getUISpriteSheet()
	{
		return mUISpriteSheet;
	}
	
	public npSpriteSheet getButtonsSpriteSheet()
	{
		return mButtonsSpriteSheet;
	}	
}
