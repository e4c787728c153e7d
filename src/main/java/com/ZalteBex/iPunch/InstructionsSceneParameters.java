/*
 * Carries the two sprite sheets and the game mode that an InstructionsScene needs. The constructor
 * tags it with the INSTRUCTIONS scene type, and the getters return the stored references
 * unchanged.
 */
package com.ZalteBex.iPunch;

final class InstructionsSceneParameters extends npSceneParameters {
	private npSpriteSheet mInstructionsSpriteSheet = null;
	private npSpriteSheet mUISpriteSheet = null;
	private InGameScene.GameMode mGameMode;
	
	public InstructionsSceneParameters ( npSpriteSheet instructionsSpriteSheet, npSpriteSheet uiSpriteSheet, InGameScene.GameMode gameMode ) {
		setType ( npSceneType.INSTRUCTIONS );
		mInstructionsSpriteSheet = instructionsSpriteSheet;
		mUISpriteSheet = uiSpriteSheet;
		mGameMode = gameMode;
	}
	
	public npSpriteSheet getInstructionsSpriteSheet () {
		return mInstructionsSpriteSheet;
	}
	
	public npSpriteSheet getUISpriteSheet () {
		return mUISpriteSheet;
	}

	public InGameScene.GameMode getGameMode () {
		return mGameMode;
	}
}
