/*
 * Shows a how-to-play panel for the chosen game mode, with a punch button and a back button, as a
 * non-opaque scene. render draws the mode's panel, then the buttons, then flushes both sprite
 * sheets. Only touch index 0 is converted and passed to the buttons, which report clicks back
 * through handleMessage. A punch click pops this scene and then either starts a countdown in TIMED
 * mode or puts the in-game scene into FIGHT; a back click pops to the next opaque scene.
 */
package com.ZalteBex.iPunch;

import com.ZalteBex.SpriteSheet.ingame_instructions;
import com.ZalteBex.SpriteSheet.mainevents;

public class InstructionsScene extends npScene {
	/**
	 * Button ids double as array indexes: the build loop passes the index i as the id, so the ids
	 * must stay 0 to NUM_BUTTONS-1.
	 */
	private static final int NUM_BUTTONS = 2;
	private static final int mPunchButtonId = 0;
	private static final int mBackButtonId = 1;
	private npSpriteSheet mInstructionSpriteSheet = null;
	private npSpriteSheet mUISpriteSheet = null;
	private npButton mButtons[] = null;
	private InGameScene.GameMode mGameMode;
	
	public InstructionsScene ( InGameScene.GameMode gameMode, npSpriteSheet instructionsSpriteSheet, npSpriteSheet uiSpriteSheet ) {
		initialise ( gameMode, instructionsSpriteSheet, uiSpriteSheet );
	}
	
	private void initialise ( InGameScene.GameMode gameMode, npSpriteSheet instructionsSpriteSheet, npSpriteSheet uiSpriteSheet ) {
		setOpaque ( false );
		
		mInstructionSpriteSheet = instructionsSpriteSheet;
		mUISpriteSheet = uiSpriteSheet;
		mGameMode = gameMode;
		
		// The back button's position is read from the scene manager once, at construction, and is
		// not updated later.
		Vec2 backButtonPosition = ((iPunchSceneManager)npDisplay.instance().getSceneManager()).getBackAndPauseButtonPosition();
		
		mButtons = new npButton[NUM_BUTTONS];
		for ( int i=0; i<NUM_BUTTONS; i++ ) {
			switch ( i ) {
				case mPunchButtonId : {
					mButtons [ i ] = new iPunchButton ( i, mInstructionSpriteSheet, this, ingame_instructions.SPR_PUNCH_BUTTON, ingame_instructions.SPR_PUNCH_BUTTON_OVER, new Vec2(0, 115) );
				} break;
				
				case mBackButtonId : {
					mButtons [ i ] = new iPunchButton ( i, mUISpriteSheet, this, mainevents.SPR_BACK_BUTTON, mainevents.SPR_BACK_BUTTON, backButtonPosition );					
				} break;
			}
		}
	}

	@Override
	public void delete() {}

	@Override
	public void render() {		
		float sX = 0.75f;
		float sY = 0.75f;
		int pX = 0;
		int pY = 40;
		
		// FREE mode shows the MegaPunch panel; every other mode, TIMED included, shows the
		// RapidPunch panel. Both are drawn at 0.75 scale, 40 units off on y.
		if ( mGameMode == InGameScene.GameMode.FREE ) {
			mInstructionSpriteSheet.blitex(ingame_instructions.SPR_HOWTOPLAY_PANEL_MEGAPUNCH, pX, pY, 0, sX, sY, false, false, 1.0f);
		}
		else {
			mInstructionSpriteSheet.blitex(ingame_instructions.SPR_HOWTOPLAY_PANEL_RAPIDPUNCH, pX, pY, 0, sX, sY, false, false, 1.0f);
		}		
		
		for ( int i=0; i<NUM_BUTTONS; i++ ) {
			mButtons [ i ].render();
		}
		
		// Both sheets are flushed because the punch button draws from the instructions sheet and
		// the back button from the UI sheet.
		mInstructionSpriteSheet.flush();		
		mUISpriteSheet.flush();
	}

	@Override
	public boolean touchDown(int touchIndex, int x, int y) {
		if ( touchIndex == 0 ) {
			Vec2 corrected = npUtilities.convert(x, y);

			for ( int i=0; i<NUM_BUTTONS; i++ ) {
				if ( mButtons [ i ].touchDown((int) corrected.x(), (int) corrected.y() ) ) {
					return true;
				}
			}
			
			// Returns true even when no button takes the press, so every primary touch-down counts
			// as handled.
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean touchMove(int touchIndex, int oldx, int oldy, int x, int y) {
		if ( touchIndex == 0 ) {
			Vec2 corrected = npUtilities.convert(x, y);

			for ( int i=0; i<NUM_BUTTONS; i++ ) {
				if ( mButtons [ i ].touchMove((int) corrected.x(), (int) corrected.y() ) ) {
					return true;
				}
			}
			
			return false;
		}
		else {
			return false;
		}		
	}

	@Override
	public boolean touchUp(int touchIndex, int oldx, int oldy, int x, int y) {
		if ( touchIndex == 0 ) {
			Vec2 corrected = npUtilities.convert(x, y);

			for ( int i=0; i<NUM_BUTTONS; i++ ) {
				// Every button receives the release and the results are ignored; the method
				// reports unhandled for all touches.
				mButtons [ i ].touchUp((int) corrected.x(), (int) corrected.y() ) ;
			}
		}
		return false;
	}

	private boolean handleButtonClick ( npButton.npButtonOnClick message ) {
		iPunchSceneManager sceneManager = (iPunchSceneManager) npDisplay.instance().getSceneManager();
		boolean handled = false;
		
		switch ( message.mButtonId ) {
			case mPunchButtonId : {
				
				// This scene is popped first; the mode fixed at construction then decides whether
				// a countdown or the fight follows.
				sceneManager.popScene();
				
				if ( mGameMode == InGameScene.GameMode.TIMED ) {
					sceneManager.loadCountDown();
				}
				else {
					sceneManager.getInGameScene().setGameState(InGameScene.GameState.FIGHT);
				}
				
				handled = true;
			} break;
			
			case mBackButtonId : {
				sceneManager.popToNextOpaqueScene();
				
				handled = true;				
			} break;
		}
		
		return handled;
	}
	
	@Override
	public boolean handleMessage(npMessage message) {
		boolean handled = false;
		
		switch ( message.mType ) {
			case BUTTON_ON_CLICK : {
				handled = handleButtonClick ( (npButton.npButtonOnClick)message );
			} break;
		}
		
		return handled;
	}
}
