/*
 * Carries the UI and buttons sprite sheets that a MainEventsScene needs. The constructor tags it
 * with the MAIN_EVENT_SELECT scene type.
 */
package com.ZalteBex.iPunch;

final class MainEventsSceneParameters extends npSceneParameters {
	private npSpriteSheet mUISpriteSheet = null;
	private npSpriteSheet mButtonsSpriteSheet = null;
	
	public MainEventsSceneParameters ( npSpriteSheet uiSpriteSheet, npSpriteSheet buttonsSpriteSheet ) {
		setType ( npSceneType.MAIN_EVENT_SELECT );
		mUISpriteSheet = uiSpriteSheet;
		mButtonsSpriteSheet = buttonsSpriteSheet;
	}
	
	public npSpriteSheet getUISpriteSheet () {
		return mUISpriteSheet;
	}
	
	public npSpriteSheet getButtonsSpriteSheet () {
		return mButtonsSpriteSheet;
	}
}
