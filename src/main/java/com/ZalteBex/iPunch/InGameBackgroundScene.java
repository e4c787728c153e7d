/*
 * Draws the in-game background from its sprite sheet on each frame and marks itself opaque in the
 * constructor because it fills the screen.
 */
package com.ZalteBex.iPunch;

import com.ZalteBex.SpriteSheet.backgrounds;

public class InGameBackgroundScene extends npScene {

	// MEMBERS
	private npSpriteSheet mSpriteSheet								= null;
	private boolean mLoaded											= false;
	
	public InGameBackgroundScene(npSpriteSheet spriteSheet) {
		
		// Fill screen = opaque
		setOpaque(true);
		
		this.mSpriteSheet = spriteSheet;	
	}

	public void delete() {
	}

	public void render() {
		
		// Drawn at the origin at unit scale, then flushed so the draw is submitted.
		mSpriteSheet.blitex(backgrounds.SPR_IN_GAME_BACKGROUND, 0, 0, 0.0f, 1.0f, 1.0f, false, false, 1.0f);
		mSpriteSheet.flush();
	}
}
