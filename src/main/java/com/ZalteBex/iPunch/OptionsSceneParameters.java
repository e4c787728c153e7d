/*
 * Packages the three sprite sheets that OptionsScene's constructor takes, tagged with the OPTIONS
 * scene type, and exposes them through getters without changing them.
 */
package com.ZalteBex.iPunch;

final class OptionsSceneParameters extends npSceneParameters {

	private npSpriteSheet			mBackgroundsSpriteSheet				=		null;
	private npSpriteSheet			mButtonsSpriteSheet					=		null;
	private npSpriteSheet			mUISpriteSheet						=		null;
	
	public OptionsSceneParameters (npSpriteSheet backgroundsSpriteSheet, npSpriteSheet buttonsSpriteSheet, npSpriteSheet uiSpriteSheet) {
		setType(npSceneType.OPTIONS);
		mBackgroundsSpriteSheet		= backgroundsSpriteSheet;
		mButtonsSpriteSheet			= buttonsSpriteSheet;
		mUISpriteSheet				= uiSpriteSheet;
	}
	
	public npSpriteSheet getBackgroundsSpriteSheet() {
		return mBackgroundsSpriteSheet;
	}
	
	public npSpriteSheet getButtonSpriteSheet() {
		return mButtonsSpriteSheet;
	}
	
	public npSpriteSheet getUISpriteSheet() {
		return mUISpriteSheet;
	}
}
