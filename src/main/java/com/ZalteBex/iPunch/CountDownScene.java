/*
 * Shows a three, two, one, GO countdown, then hands control to the in-game scene. update adds up
 * elapsed seconds, picks the stage from fixed thresholds and shrinks the digit, and render draws
 * that stage's sprite at that scale. Once more than four seconds have passed, it sets the in-game
 * scene to FIGHT and pops itself off the scene stack.
 */
package com.ZalteBex.iPunch;

import com.ZalteBex.SpriteSheet.ingame_scene;

public class CountDownScene extends npScene {
	
	// STATIC CONSTS
	private static final float TIME_3								= 1.0f;
	private static final float TIME_2								= 2.0f;
	private static final float TIME_1								= 3.0f;
	private static final float TIME_GO								= 4.0f;
	
	// STATE ENUMS
	private enum CountDownState
	{
		COUNT_3,
		COUNT_2,
		COUNT_1,
		GO
	}
	
	// MEMBERS
	private npSpriteSheet mSpriteSheet								= null;
	
	private float mTime												= 0.0f;
	private float mScale											= 1.0f;
	
	private CountDownState mState									= CountDownState.COUNT_3;
	
	public CountDownScene(npSpriteSheet spriteSheet)
	{
		initialise(spriteSheet);
	}
	
	public void delete() {
	}

	private void initialise(npSpriteSheet spriteSheet) {
		
		mSpriteSheet = spriteSheet;
		
		mTime = 0.0f;
		mScale = 1.0f;
		
		mState = CountDownState.COUNT_3;
	}
	
	public void update(float elapsedTime) {		
		
		mTime += elapsedTime;
		// Thresholds are checked from the latest down, so each branch only needs a lower bound.
		if(mTime > TIME_GO)
		{
			iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
			sceneManager.getInGameScene().setGameState(InGameScene.GameState.FIGHT);
			sceneManager.popScene();
		}
		else if(mTime > TIME_1)
		{
			// GO stays at full size for its last second instead of shrinking.
			mState = CountDownState.GO;
			mScale = 1.0f;
		}
		else if(mTime > TIME_2)
		{
			mState = CountDownState.COUNT_1;
			// Scale falls from 1 towards 0 across the stage: at mTime 2.25, it is 0.75.
			mScale = TIME_1 - mTime;
		}
		else if(mTime > TIME_3)
		{
			mState = CountDownState.COUNT_2;
			mScale = TIME_2 - mTime;
		}
		else
		{
			mState = CountDownState.COUNT_3;
			mScale = TIME_3 - mTime;
		}
	}
	
	public void render() {
		
		int spriteIndex = -1;
		
		switch(mState)
		{
		case COUNT_3:
			spriteIndex = ingame_scene.SPR_COUNTDOWN_3;
			break;
		
		case COUNT_2:
			spriteIndex = ingame_scene.SPR_COUNTDOWN_2;
			break;
		
		case COUNT_1:
			spriteIndex = ingame_scene.SPR_COUNTDOWN_1;
			break;
		
		case GO:
			spriteIndex = ingame_scene.SPR_COUNTDOWN_GO;
			break;
		}
		
		// Drawn at the origin with no rotation, no flip and full alpha, with the same scale on
		// both axes.
		mSpriteSheet.blitex(spriteIndex, 0, 0, 0.0f, mScale, mScale, false, false, 1.0f);
		mSpriteSheet.flush();
	}
}
