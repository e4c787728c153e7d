/*
 * Shows the end of a timed session: the background, the time-up logo, this session's score, the
 * best timed score and three buttons. Both scores are read from the scene manager each frame. The
 * buttons start disabled, and update enables them once two seconds have added up. Touches from the
 * first pointer are converted by npUtilities.convert and offered to the buttons in order until one
 * takes them. A click comes back as a message, which handleMessage routes to handleButtonClick to
 * open options, pop back to the scene below, or restart a timed game.
 */
package com.ZalteBex.iPunch;

import com.ZalteBex.SpriteSheet.backgrounds;
import com.ZalteBex.SpriteSheet.buttons;
import com.ZalteBex.SpriteSheet.mainevents;

public class GameOverScene extends npScene {

	// STATIC CONSTS
    private static final int mOptionsAndInfoButtonId				= 0;
    private static final int mPlayAgainButtonId						= 1;
    private static final int mMainEventsButtonId					= 2;	
	private static final int NUM_BUTTONS							= 3;
	/**
	 * Seconds of update time that must add up before the buttons are enabled.
	 */
	private static final int SECONDS_WAIT_TO_SHOW_BUTTONS			= 2;
	
	// MEMBERS
	private npSpriteSheet mBackgroundsSpriteSheet					= null;
	private npSpriteSheet mUISpriteSheet							= null;
	private npSpriteSheet mButtonsSpriteSheet						= null;
	
	private npButton[] mButtons										= null;
	
	private float mShowButtonsTimer									= 0.0f;
	private boolean mShowButtons									= false;
	
	public GameOverScene(npSpriteSheet backgroundsSpriteSheet, npSpriteSheet uiSpriteSheet, npSpriteSheet buttonsSpriteSheet) {
		
		// Initialise
		initialise(backgroundsSpriteSheet, uiSpriteSheet, buttonsSpriteSheet);
	}

	public void delete() {
	}

	private void initialise(npSpriteSheet backgroundsSpriteSheet, npSpriteSheet uiSpriteSheet, npSpriteSheet buttonsSpriteSheet) {
		
		// Set sprite sheets
		mBackgroundsSpriteSheet = backgroundsSpriteSheet;
		mUISpriteSheet = uiSpriteSheet;
		mButtonsSpriteSheet = buttonsSpriteSheet;
				
		mShowButtons = false;
		mButtons = new npButton[NUM_BUTTONS];

		// The loop index is the button id, so each case must assign mButtons[loop] before the
		// enable call below it.
		for(int loop = 0; loop < NUM_BUTTONS; loop++) {
			switch(loop) {
			case mOptionsAndInfoButtonId:
				// Only the options button gets an explicit size and takes its position from the
				// scene manager; the other two are built with a position only.
				Vec2 buttonOptionsAndInfoSize = new Vec2(100.0f, 50.0f);
				Vec2 optionsAndInfoPos = ((iPunchSceneManager)(npDisplay.instance().getSceneManager())).getOptionsAndInfoButtonPosition();
				mButtons[loop] = new iPunchButton(loop, this.mUISpriteSheet, this, mainevents.SPR_OPTIONS_INFO, mainevents.SPR_OPTIONS_INFO_OVER, optionsAndInfoPos, buttonOptionsAndInfoSize);
				break;
			case mPlayAgainButtonId:
				Vec2 playAgainPos = new Vec2(-150.0f, 125.0f);
				mButtons[loop] = new iPunchButton(loop, this.mButtonsSpriteSheet, this, buttons.SPR_PLAY_AGAIN_BUTTON, buttons.SPR_PLAY_AGAIN_BUTTON_OVER, playAgainPos);
				break;
			case mMainEventsButtonId:
				Vec2 mainEventsPos = new Vec2(150.0f, 125.0f);
				mButtons[loop] = new iPunchButton(loop, this.mButtonsSpriteSheet, this, buttons.SPR_MAIN_EVENTS_BUTTON_LARGE, buttons.SPR_MAIN_EVENTS_BUTTON_LARGE_OVER, mainEventsPos);
				break;
			default:
				break;
			}
			
			// Disable button
			mButtons[loop].enable(false);
		}	
	}

	public void update(float elapsedTime) {		
		
		if(!mShowButtons)
		{
			mShowButtonsTimer += elapsedTime;
			// The timer stops growing once the buttons show, because this block is guarded by
			// mShowButtons.
			if(mShowButtonsTimer >= SECONDS_WAIT_TO_SHOW_BUTTONS)
			{
		    	for(int loop = 0; loop < NUM_BUTTONS; loop++)
		    		mButtons[loop].enable(true);
		    	
		    	mShowButtons = true;
			}
		}
	}

	public void render() {
		
		iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		
		mBackgroundsSpriteSheet.blitex(backgrounds.SPR_GENERIC_BACKGROUND, 0, 0, 0.0f, 1.0f, 1.0f, false, false, 1.0f);
		
		// "Times up" logo
		float scale = 0.75f;
		float numberFontScale = 1.0f;
		mUISpriteSheet.blitex(mainevents.SPR_TIME_UP, 0, -100, 0.0f, scale, scale, false, false, 1.0f);
		
		// "This session" text
		mUISpriteSheet.blitex(mainevents.SPR_THIS_SESSION, -150, -25, 0.0f, scale, scale, false, false, 1.0f);
		
		// This score
		renderNumber(-150, 25, sceneManager.getTimedScore(), numberFontScale);
		
		// "Best score" text
		mUISpriteSheet.blitex(mainevents.SPR_BEST_SCORE, 150, -25, 0.0f, scale, scale, false, false, 1.0f);
		
		// Best score
		renderNumber(162, 25, sceneManager.getBestTimedScore(), numberFontScale);		
		
		for(int loop = 0; loop < NUM_BUTTONS; loop++)
			mButtons[loop].render();
		
		mUISpriteSheet.flush();
	}
	
	/**
	 * Draws a non-negative integer digit by digit from the run of digit sprites that starts at
	 * SPR_TIMEUP_SCORE_NUM0. totalWidth adds up the scaled widths of every digit after the first,
	 * and drawing starts half that width left of x. Each digit then moves drawX on by its own
	 * width. For 42 at scale 1, drawing starts at x minus half the width of the 2 sprite.
	 */
	private void renderNumber(int x, int y, int numberToBeRendered, float scale)
	{
		String numberString = numberToBeRendered + "";
		int intraNumberSpace = 0;
		int totalWidth = 0;
		for(int loop = 1; loop < numberString.length(); loop++)
		{
			totalWidth += (int)(mUISpriteSheet.getWidth(mainevents.SPR_TIMEUP_SCORE_NUM0 + numberString.charAt(loop) - 0x30) * scale);
		}
		int drawX = (int)(x - totalWidth / 2.0f);
		for(int loop = 0; loop < numberString.length(); loop++)
		{
			// The character code minus 0x30 gives the digit: '7' is 0x37, so the offset is 7.
			int spriteIndex = mainevents.SPR_TIMEUP_SCORE_NUM0 + numberString.charAt(loop) - 0x30;
			mUISpriteSheet.blitex(spriteIndex, drawX, y, 0.0f, scale, scale, false, false, 1.0f);
			drawX += intraNumberSpace + (int)(mUISpriteSheet.getWidth(spriteIndex) * scale);
		}
	}		
	
	/**
	 * Only pointer 0 is handled. Any touch from the first pointer returns true, whether or not a
	 * button takes it.
	 */
	public boolean touchDown(int touchIndex, int x, int y) {
		
		boolean result = false;
		
		if(touchIndex == 0) {
			
			result = true;
			Vec2 corrected = npUtilities.convert(x, y);
			
			for(int loop = 0; loop < NUM_BUTTONS; loop++) {
				
				if(mButtons[loop].touchDown((int)corrected.x(), (int)corrected.y())) {
				
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same conversion as touchDown, but returns true only when a button takes the move.
	 */
	public boolean touchMove(int touchIndex, int oldx, int oldy, int x, int y) {
		
		boolean result = false;
		
		if(touchIndex == 0) {
				
			Vec2 corrected = npUtilities.convert(x, y);
			for(int loop = 0; loop < NUM_BUTTONS; loop++) {
				
				if(mButtons[loop].touchMove((int)corrected.x(), (int)corrected.y())) {
				
					result = true;
					break;
				}
			}
		}
		
		return result;
	}	
	
	/**
	 * Returns true only when a button takes the release.
	 */
	public boolean touchUp(int touchIndex, int oldx, int oldy, int x, int y) {
		
		boolean result = false;
		
		if(touchIndex == 0) {
				
			Vec2 corrected = npUtilities.convert(x, y);
			for(int loop = 0; loop < NUM_BUTTONS; loop++) {
				
				if(mButtons[loop].touchUp((int)corrected.x(), (int)corrected.y())) {
				
					result = true;
					break;
				}
			}
		}
		
		return result;
	}	
	
	/**
	 * Play again pops this scene before loading a timed game, and main events just pops it.
	 * Unknown ids return false.
	 */
	public boolean handleButtonClick(npButton.npButtonOnClick message)
	{
		boolean result = false;
		
		iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		switch(message.mButtonId) {
		case mOptionsAndInfoButtonId:
			{
				sceneManager.loadOptionsScreen();
				result = true;
			}
			break;
		case mMainEventsButtonId:
			{
				sceneManager.popScene();
				result = true;
			}
			break;
		case mPlayAgainButtonId:
			{
				sceneManager.popScene();
				sceneManager.loadGame(InGameScene.GameMode.TIMED);
				result = true;
			}
			break;
		}
		
		return result;
	}
	
	/**
	 * Only BUTTON_ON_CLICK is handled, and the cast expects such messages to be npButtonOnClick.
	 * Any other type returns false.
	 */
	public boolean handleMessage(npMessage message)
	{
		boolean result = false;
		
		switch(message.mType)
		{
		case BUTTON_ON_CLICK:
			result = handleButtonClick((npButton.npButtonOnClick)message);
			break;
		}
		
		return result;
	}

}
