/*
 * Draws the in-game pause overlay (a panel, a title and three scaled buttons) and maps their
 * clicks to scene-manager actions. Pointer-0 touches are converted to scene space and offered to
 * resume, restart and quit in that order. Clicks come back as messages through handleMessage.
 * Unlike OptionsScene, it does not call setOpaque, and it enables blending before drawing.
 */
package com.ZalteBex.iPunch;

import com.ZalteBex.SpriteSheet.ingame_pause;

public class PauseScene extends npScene {
	private npSpriteSheet				mSpriteSheet		= null;

	private npButton					mResumeButton		= null;
	private npButton					mRestartButton		= null;
	private npButton					mQuitButton			= null;
	
	private static final int			mResumeButtonId		=		0;
	private static final int			mRestartButtonId	=		1;
	private static final int			mQuitButtonId		=		2;	

	public PauseScene(npSpriteSheet spriteSheet){
		initialise(spriteSheet);
	}
	
	private void initialise(npSpriteSheet spriteSheet) {
		mSpriteSheet = spriteSheet;
		
		//	Resume button
		float scale = 0.75f;
		// Each button's touch size is its sprite size times scale. For example, a 200×80 sprite
		// gives a 150×60 area.
		Vec2 resumePos = new Vec2(0.0f, -45.0f);
		Vec2 resumeSize = new Vec2(ingame_pause.SPR_RESUME_BUTTON_WIDTH, ingame_pause.SPR_RESUME_BUTTON_HEIGHT);
		resumeSize.multiply(scale);
		mResumeButton = new iPunchButton(mResumeButtonId, mSpriteSheet, this, ingame_pause.SPR_RESUME_BUTTON, ingame_pause.SPR_RESUME_BUTTON_OVER, resumePos, resumeSize);
		
		//	Restart button
		Vec2 restartPos = new Vec2(0.0f, 55.0f);
		Vec2 restartSize = new Vec2(ingame_pause.SPR_RESTART_BUTTON_WIDTH, ingame_pause.SPR_RESTART_BUTTON_HEIGHT);
		restartSize.multiply(scale);
		mRestartButton = new iPunchButton(mRestartButtonId, mSpriteSheet, this, ingame_pause.SPR_RESTART_BUTTON, ingame_pause.SPR_RESTART_BUTTON_OVER, restartPos, restartSize);
		
		//	Quit button
		Vec2 quitPos = new Vec2(0.0f, 155.0f);
		Vec2 quitSize = new Vec2(ingame_pause.SPR_MAIN_EVENTS_BUTTON_WIDTH, ingame_pause.SPR_MAIN_EVENTS_BUTTON_HEIGHT);
		quitSize.multiply(scale);
		mQuitButton = new iPunchButton(mQuitButtonId, mSpriteSheet, this, ingame_pause.SPR_MAIN_EVENTS_BUTTON, ingame_pause.SPR_MAIN_EVENTS_BUTTON_OVER, quitPos, quitSize);
	}
	
	public void delete() {
		mSpriteSheet = null;
	}

	public void render() {
		// Turns on blending before the panel is drawn so its sprites composite over what is
		// already on screen.
		npSpriteSheet.enableBlend(true);
		
		float scaleX = 0.85f;
		float scaleY = 0.8f;
		mSpriteSheet.blitex(ingame_pause.SPR_PAUSE_MENU_PANEL, 0, 40, 0.0f, scaleX, scaleY, false, false, 1.0f);
		
		scaleX = 0.85f;
		scaleY = 0.85f;
		int pauseX = 0;
		int pauseY = -120;
		mSpriteSheet.blitex(ingame_pause.SPR_PAUSE_TITLE, pauseX, pauseY, 0.0f, scaleX, scaleY, false, false, 1.0f);
		
		mResumeButton.render();
		mRestartButton.render();
		mQuitButton.render();
		
		mSpriteSheet.flush();		
	}

	/**
	 * The first button to claim the touch ends the search. Like OptionsScene, a pointer-0 down is
	 * always reported as consumed.
	 */
	public boolean touchDown(int id, int x, int y) {
		if (id != 0)
			return false;
		
		Vec2 corrected = npUtilities.convert(x, y);
		
		if (mResumeButton.touchDown((int)(corrected.x()), (int)(corrected.y())))
			return true;
		
		if (mRestartButton.touchDown((int)(corrected.x()), (int)(corrected.y())))
			return true;
		
		if (mQuitButton.touchDown((int)(corrected.x()), (int)(corrected.y())))
			return true;
		
		return true;
	}

	public boolean touchMove(int id, int oldx, int oldy, int x, int y) {
		if (id != 0)
			return false;
		
		Vec2 corrected = npUtilities.convert(x, y);
		
		if (mResumeButton.touchMove((int)(corrected.x()), (int)(corrected.y())))
			return true;
		
		if (mRestartButton.touchMove((int)(corrected.x()), (int)(corrected.y())))
			return true;
		
		if (mQuitButton.touchMove((int)(corrected.x()), (int)(corrected.y())))
			return true;
		
		return false;
	}

	public boolean touchUp(int id, int oldx, int oldy, int x, int y) {
		if (id != 0)
			return false;
		
		Vec2 corrected = npUtilities.convert(x, y);
		
		if (mResumeButton.touchUp((int)(corrected.x()), (int)(corrected.y())))
			return true;
		
		if (mRestartButton.touchUp((int)(corrected.x()), (int)(corrected.y())))
			return true;
		
		if (mQuitButton.touchUp((int)(corrected.x()), (int)(corrected.y())))
			return true;
		
		return false;
	}

	/**
	 * Resume pops the pause scene, then sets the in-game scene back to FIGHT.
	 */
	public boolean handleButtonClick(npButton.npButtonOnClick message) {
		iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		
		boolean intercepted = false;
		
		switch (message.mButtonId){
			case mResumeButtonId:
				sceneManager.popScene();
				sceneManager.getInGameScene().setGameState(InGameScene.GameState.FIGHT);
				intercepted = true;
				break;
				
			case mRestartButtonId:
				{
					sceneManager.popScene();
					// The game mode is read while the in-game scene is still reachable, before
					// popToNextOpaqueScene, so loadGame restarts in the same mode.
					InGameScene.GameMode gameMode = sceneManager.getInGameScene().getGameMode();
					sceneManager.popToNextOpaqueScene();
					sceneManager.loadGame(gameMode);
					intercepted = true;
				}
				break;
				
			case mQuitButtonId:
				// Quit unwinds straight to the next opaque scene without restoring any game state.
				sceneManager.popToNextOpaqueScene();
				intercepted = true;
				break;
		}
		
		return intercepted;
	}
	
	public boolean handleMessage(npMessage payload) {
		boolean intercepted = false;
		
		switch (payload.mType) {
		case BUTTON_ON_CLICK:
			intercepted = handleButtonClick((npButton.npButtonOnClick)payload);
			break;
		}
		
		return intercepted;
	}
}
