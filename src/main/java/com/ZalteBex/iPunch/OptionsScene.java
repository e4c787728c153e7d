/*
 * Builds and runs the options menu: six controls for back, sound on, sound off, a music volume
 * slider, feedback and share. They are created once, in a fixed order, into an array indexed by
 * their ids. Touches go through npUtilities.convert to each control in turn. The controls send
 * click or slider messages back to this scene, and handleMessage routes them to handlers that act
 * on the shared iPunchSceneManager or start Android send intents. The sound on/off state lives in
 * the scene manager and is read again after every toggle to choose which sound button is enabled.
 */
package com.ZalteBex.iPunch;

import android.content.Intent;

import com.ZalteBex.SpriteSheet.backgrounds;
import com.ZalteBex.SpriteSheet.buttons;
import com.ZalteBex.SpriteSheet.mainevents;

public class OptionsScene extends npScene {
	/**
	 * Length of mButtons. The ids below double as array indexes, so they must stay
	 * 0..NUM_BUTTONS-1 or a slot is left null and render/touch loops fail.
	 */
	private static final int		NUM_BUTTONS				=		6;

	private static final int		mBackButtonId			=		0;
	private static final int		mSoundOnButtonId		=		1;
	private static final int		mSoundOffButtonId		=		2;
	private static final int		mVolumeSliderId			=		3;
	private static final int		mFeedbackButtonId		=		4;
	private static final int		mShareButtonId			=		5;
	
	public npSpriteSheet			mBackgroundSpriteSheet	=		null;
	public npSpriteSheet			mButtonsSpriteSheet		=		null;
	public npSpriteSheet			mUISpriteSheet			=		null;
	private npButton[]				mButtons				=		null;

	private static final String MARKET_URL = "https://market.android.com/details?id=com.ZalteBex.iPunch";
	private static final String SHARE_TITLE = "You'll love this Android game!";
	/**
	 * Built from MARKET_URL at class load, so the store link in the body always matches the
	 * constant above.
	 */
	private static final String SHARE_BODY  = "You'll love the FREE mobile game iPunch, available on the Google Marketplace!\n\n"
			+ "How quick are you to the punch?! With two game modes, it's a lot of fun, so download it now!\n\n"
			+ "Go to " + MARKET_URL + " to download";
	
	public OptionsScene (npSpriteSheet backgroundsSpriteSheet, npSpriteSheet buttonsSpriteSheet, npSpriteSheet uiSpriteSheet) {
		initialise(backgroundsSpriteSheet, buttonsSpriteSheet, uiSpriteSheet);
	}
	
	private void initialise(npSpriteSheet backgroundsSpriteSheet, npSpriteSheet buttonsSpriteSheet, npSpriteSheet uiSpriteSheet) {
		setOpaque(true);
		
		// Assumes the display's scene manager is an iPunchSceneManager; every handler here makes
		// the same cast.
		iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		
		mBackgroundSpriteSheet	= backgroundsSpriteSheet;
		mButtonsSpriteSheet		= buttonsSpriteSheet;
		mUISpriteSheet			= uiSpriteSheet;
		mButtons				= new npButton[NUM_BUTTONS];
		
		// Shared by the sound on and sound off buttons: both sit at one spot, and
		// updateSoundOnOffButtons enables just the one matching the current setting.
		Vec2 soundPos = new Vec2(-150.0f, 0.0f);
		
		// Each index matches exactly one case, so after the loop every slot holds a button; adding
		// a control needs a new id, a NUM_BUTTONS bump and a case here.
		for (int c=0; c<NUM_BUTTONS; c++) {
			switch (c) {
			case mBackButtonId:
				{
					Vec2 backPos = sceneManager.getBackAndPauseButtonPosition();
					mButtons[c] = new iPunchButton(c, mUISpriteSheet, this, mainevents.SPR_BACK_BUTTON, mainevents.SPR_BACK_BUTTON_OVER, backPos);
				}
				break;
			case mSoundOnButtonId:
				{
					mButtons[c] = new iPunchButton(c, mButtonsSpriteSheet, this, buttons.SPR_SOUND_ON_BUTTON, buttons.SPR_SOUND_ON_BUTTON_OVER, soundPos);
				}
				break;
			case mSoundOffButtonId:
				{
					mButtons[c] = new iPunchButton(c, mButtonsSpriteSheet, this, buttons.SPR_SOUND_OFF_BUTTON, buttons.SPR_SOUND_OFF_BUTTON_OVER, soundPos);
				}
				break;
			case mVolumeSliderId:
				{
					Vec2 volumePos = new Vec2(150.0f, 25.0f);
					// Starts the slider at the scene manager's stored music volume so it shows the
					// current level when the menu opens.
					mButtons[c] = new npSliderButton(c, mUISpriteSheet, this, mainevents.SPR_VOLUME_SLIDER_BASE, mainevents.SPR_VOLUME_SLIDER_BASE_OVER,
													mainevents.SPR_VOLUME_SLIDER_NUB, mainevents.SPR_VOLUME_SLIDER_NUB_OVER, volumePos, 1.0f, 1.0f);
					((npSliderButton)mButtons[c]).setValue(sceneManager.getMusicVolume());
				}
				break;
			case mFeedbackButtonId:
				{
					Vec2 feedbackPos = new Vec2(150.0f, 150.0f);
					mButtons[c] = new iPunchButton(c, mButtonsSpriteSheet, this, buttons.SPR_FEEDBACK_BUTTON, buttons.SPR_FEEDBACK_BUTTON_OVER, feedbackPos);
				}
				break;
			case mShareButtonId:
				{
					Vec2 sharePos = new Vec2(-150.0f, 150.0f);
					mButtons[c] = new iPunchButton(c, mButtonsSpriteSheet, this, buttons.SPR_SHARE_BUTTON, buttons.SPR_SHARE_BUTTON_OVER, sharePos);
				}
				break;
			}
		}
		
		// Must run after the loop, since it reads both sound slots in mButtons.
		updateSoundOnOffButtons();
	}

	/**
	 * Flips the sound flag held by the scene manager, then re-reads it through
	 * updateSoundOnOffButtons so the enabled button matches the new state.
	 */
	private void toggleSound() {
		iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		boolean soundOn = sceneManager.getSoundOn();
		
		sceneManager.setSound(!soundOn);
		
		// if sound was on then play a punch as it is muted.
		if (soundOn)
			sceneManager.playPunch();
		
		updateSoundOnOffButtons();
	}
	
	/**
	 * Enables only the on button when sound is on and only the off button when it is off.
	 */
	private void updateSoundOnOffButtons() {
		boolean soundOn = ((iPunchSceneManager)npDisplay.instance().getSceneManager()).getSoundOn();
		mButtons[mSoundOnButtonId].enable(soundOn);
		mButtons[mSoundOffButtonId].enable(!soundOn);
	}
	
	public void delete() {
	}
	
	/**
	 * Wraps an ACTION_SEND intent with a fixed recipient and subject in a chooser, so the user
	 * picks the mail app, and starts it from the display's activity.
	 */
	private void sendFeedback() {
		// Use intent to kick off email apps!
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		String[] aEmailList = { "support@studio.example" };

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "iPunch Android feedback");
		emailIntent.setType("plain/text");

		npDisplay.instance().getActivity().startActivity(Intent.createChooser(emailIntent, "Send your feedback in:"));
	}
	
	/**
	 * Same chooser flow as sendFeedback, but with no recipient and SHARE_BODY as the message text.
	 */
	private void sendShareMail() {
		// kick off the intent chooser.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, SHARE_TITLE);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, SHARE_BODY);
        emailIntent.setType("plain/text");

        npDisplay.instance().getActivity().startActivity(Intent.createChooser(emailIntent, "Share your game using:"));
	}

	/**
	 * Draws the background, the title at 0.75 scale and the volume label, then each control, then
	 * flushes the buttons sheet.
	 */
	public void render() {
		mBackgroundSpriteSheet.blitex(backgrounds.SPR_GENERIC_BACKGROUND, 0, 0, 0.0f, 1.0f, 1.0f, false, false, 1.0f);
		
		// title and music volume label.
		float scaleX = 0.75f;
		float scaleY = 0.75f;
		mUISpriteSheet.blitex(mainevents.SPR_OPTIONS_INFO_TITLE, 0, -100, 0.0f, scaleX, scaleY, false, false, 1.0f);

		mUISpriteSheet.blitex(mainevents.SPR_MUSIC_VOLUME, 150, -40, 0.0f, 1.0f, 1.0f, false, false, 1.0f);
		
		// Sends the queued title and label to the screen before the controls start drawing.
		mUISpriteSheet.flush();
		
		for (int c=0; c<NUM_BUTTONS; c++) { mButtons[c].render(); }

		mButtonsSpriteSheet.flush();
	}

	/**
	 * Only pointer 0 is handled. Coordinates are converted to scene space and the loop stops at
	 * the first control that claims the touch. It returns true even when no control is hit, so the
	 * down is consumed either way.
	 */
	public boolean touchDown(int id, int x, int y) {
		if (id != 0)
			return false;
		
		Vec2 corrected = npUtilities.convert(x, y);
		
		for (int c=0; c<NUM_BUTTONS; c++)
			if (mButtons[c].touchDown((int)corrected.x(), (int)corrected.y())) return true;
		
		return true;
	}

	/**
	 * Same routing as touchDown, but false is returned when no control claims the move, leaving it
	 * unconsumed.
	 */
	public boolean touchMove(int id, int oldx, int oldy, int x, int y) {
		if (id != 0)
			return false;
		
		Vec2 corrected = npUtilities.convert(x, y);
		
		for (int c=0; c<NUM_BUTTONS; c++)
			if (mButtons[c].touchMove((int)corrected.x(),(int)corrected.y())) return true;
		
		return false;
	}

	public boolean touchUp(int id, int oldx, int oldy, int x, int y) {
		if (id != 0)
			return false;
		
		Vec2 corrected = npUtilities.convert(x, y);
		
		for (int c=0; c<NUM_BUTTONS; c++)
			if (mButtons[c].touchUp((int)corrected.x(),(int)corrected.y())) return true;
		
		return false;
	}

	/**
	 * Both sound ids call toggleSound, because whichever one is enabled means "switch the state".
	 * Ids not listed, such as the slider's, return false.
	 */
	public boolean handleButtonClick(npButton.npButtonOnClick message) {
		iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		
		boolean intercepted = false;
		
		switch (message.mButtonId) {
		case mBackButtonId:
			sceneManager.popScene();
			intercepted = true;
			break;
			
		case mSoundOnButtonId:
		case mSoundOffButtonId:
			toggleSound();
			intercepted = true;
			break;
			
		case mFeedbackButtonId:
			sendFeedback();
			intercepted = true;
			break;
			
		case mShareButtonId:
			sendShareMail();
			intercepted = true;
			break;
		}
		
		return intercepted;
	}
	
	/**
	 * Writes the slider's new value straight into the scene manager's music volume; other ids are
	 * left unhandled.
	 */
	public boolean handleSliderValueChanged(npSliderButton.npSliderOnValueChanged message) {		
		iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		
		boolean intercepted = false;
		
		switch (message.mButtonId) {
		case mVolumeSliderId:
			sceneManager.setMusicVolume(message.mValue);
			intercepted = true;
			break;
		}
		
		return intercepted;
	}
	
	/**
	 * Casts the payload to the message class matching its type before dispatching; any other type
	 * returns false.
	 */
	public boolean handleMessage(npMessage payload) {
		boolean intercepted = false;

		switch (payload.mType) {
		case BUTTON_ON_CLICK:
			intercepted = handleButtonClick((npButton.npButtonOnClick)payload);
			break;
			
		case SLIDER_VALUE_CHANGED:
			intercepted = handleSliderValueChanged((npSliderButton.npSliderOnValueChanged)payload);
			break;
		}
		
		return intercepted;
	}
}
