/*
 * Event-select menu: it draws a title from the UI sheet, plus RapidPunch and MegaPunch buttons
 * from the buttons sheet and an options-and-info button from the UI sheet. Primary touches are
 * converted and offered to the buttons in a fixed order. Clicks come back through handleMessage,
 * which asks the scene manager to start a TIMED or FREE game or to open the options screen. The
 * scene marks itself non-opaque.
 */
package com.ZalteBex.iPunch;

import android.util.Log;

import com.ZalteBex.SpriteSheet.buttons;
import com.ZalteBex.SpriteSheet.mainevents;

public class MainEventsScene extends npScene{
	private npButton mRapidPunchButton = null;
	private npButton mMegaPunchButton = null;
	private npButton mOptionsAndInfoButton = null;
	/**
	 * These ids are given to each button at construction and matched again in handleButtonClick,
	 * so they must stay distinct.
	 */
	private final int mRapidPunchButtonId = 0;
	private final int mMegaPunchButtonId = 1;
	private final int mOptionsAndInfoButtonId = 2;
	private npSpriteSheet mUISpriteSheet = null;
	private npSpriteSheet mButtonsSpriteSheet = null;
	
	public MainEventsScene ( npSpriteSheet uiSpriteSheet, npSpriteSheet buttonsSpriteSheet ) {
		initialise ( uiSpriteSheet, buttonsSpriteSheet );
	}
	
	@Override
	public void delete() {
		Log.d ( CONSTANTS.APP_NAME, "MainEventsScene being deleted" );
	}

	private void initialise ( npSpriteSheet uiSpriteSheet, npSpriteSheet buttonsSpriteSheet ) {
		setOpaque(false);
		
		mUISpriteSheet = uiSpriteSheet;
		mButtonsSpriteSheet = buttonsSpriteSheet;
		
		// Add buttons RapidPunch, MegaPunch, Options & Info
		mRapidPunchButton = new iPunchButton ( mRapidPunchButtonId, mButtonsSpriteSheet, this, buttons.SPR_RAPIDPUNCH, buttons.SPR_RAPIDPUNCH_OVER, new Vec2(-150,75) );
		// Placed at (150, 75), mirroring the RapidPunch button at (-150, 75).
		mMegaPunchButton = new iPunchButton ( mMegaPunchButtonId, mButtonsSpriteSheet, this, buttons.SPR_MEGAPUNCH_BUTTON, buttons.SPR_MEGAPUNCH_BUTTON_OVER, new Vec2(150,75) );
		
		Vec2 optionsAndInfoPos = ((iPunchSceneManager)npDisplay.instance().getSceneManager()).getOptionsAndInfoButtonPosition();
		// Only the options button gets an explicit 100 by 50 size; the other two use the
		// constructor without one.
		Vec2 optionsAndInfoSize = new Vec2 ( 100.0f, 50.0f );
		mOptionsAndInfoButton = new iPunchButton ( mOptionsAndInfoButtonId, mUISpriteSheet, this, mainevents.SPR_OPTIONS_INFO, mainevents.SPR_OPTIONS_INFO_OVER, optionsAndInfoPos, optionsAndInfoSize );
	}

	@Override
	public boolean touchDown(int touchIndex, int x, int y) {
		if ( touchIndex == 0 ) {
			Vec2 corrected = npUtilities.convert(x, y);
			
			// The chained conditionals stop at the first button that takes the press, so later
			// buttons don't see it. The final branch yields true either way, so every primary
			// touch-down counts as handled.
			return 
				mRapidPunchButton.touchDown((int) corrected.x(), (int) corrected.y() ) ? true : 
					mMegaPunchButton.touchDown((int) corrected.x(), (int) corrected.y() )  ? true : 
						mOptionsAndInfoButton.touchDown((int) corrected.x(), (int) corrected.y() ) ? true : true;
		}
		else {
			return false;
		}		
	}

	@Override
	public boolean touchMove(int touchIndex, int oldx, int oldy, int x, int y) {
		if ( touchIndex == 0 ) {
			Vec2 corrected = npUtilities.convert(x, y);
			
			// Uses the same order as touchDown, but returns false when no button takes the move.
			return 
				mRapidPunchButton.touchMove((int) corrected.x(), (int) corrected.y() ) ? true : 
					mMegaPunchButton.touchMove((int) corrected.x(), (int) corrected.y() )  ? true : 
						mOptionsAndInfoButton.touchMove((int) corrected.x(), (int) corrected.y()) ? true : false;
		}
		else {
			return false;
		}		
	}

	@Override
	public boolean touchUp(int touchIndex, int oldx, int oldy, int x, int y) {
		if ( touchIndex == 0 ) {
			Vec2 corrected = npUtilities.convert(x, y);
			
			// The release reaches buttons only up to the first one that takes it; returns false if
			// none does.
			return 
				mRapidPunchButton.touchUp((int) corrected.x(), (int) corrected.y() ) ? true : 
					mMegaPunchButton.touchUp((int) corrected.x(), (int) corrected.y() )  ? true : 
						mOptionsAndInfoButton.touchUp((int) corrected.x(), (int) corrected.y() ) ? true : false;
		}
		else {
			return false;
		}
	}

	@Override
	public void render() {
		npSpriteSheet.enableBlend(true);
		
		float scale = 1.0f;
		
		mUISpriteSheet.blitex(mainevents.SPR_MAIN_EVENTS_TITLE, 0, -100, 0, scale, scale, false, false, 1.0f);
		
		// Flushing here sends the title out before any button is drawn.
		mUISpriteSheet.flush();

		mRapidPunchButton.render();
		mMegaPunchButton.render();
		mOptionsAndInfoButton.render();
		
		mButtonsSpriteSheet.flush();
	}
	
	public boolean handleButtonClick ( npButton.npButtonOnClick message ) {
		iPunchSceneManager sceneManager = (iPunchSceneManager) npDisplay.instance().getSceneManager();
		boolean handled = false;
		
		switch ( message.mButtonId ) {
			case mRapidPunchButtonId : {
				// RapidPunch starts the TIMED mode and MegaPunch the FREE mode.
				sceneManager.loadGame ( InGameScene.GameMode.TIMED );
				handled = true;
			} break;
			
			case mMegaPunchButtonId : {
				sceneManager.loadGame ( InGameScene.GameMode.FREE );
				handled = true;
			} break;
			
			case mOptionsAndInfoButtonId : {
				sceneManager.loadOptionsScreen();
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

	@Override
	public void sceneWillAppear() {
		Log.d ( CONSTANTS.APP_NAME, "MainEventsScene will appear" );		
	}

	@Override
	public void sceneWillDisappear() {
		Log.d ( CONSTANTS.APP_NAME, "MainEventsScene will disappear" );		
	}
}
