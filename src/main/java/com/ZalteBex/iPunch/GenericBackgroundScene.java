/*
 * Draws the shared full-screen background from one sprite sheet on each frame and marks itself
 * opaque because it covers the screen.
 */
package com.ZalteBex.iPunch;

import android.util.Log;

import com.ZalteBex.SpriteSheet.backgrounds;

public class GenericBackgroundScene extends npScene {

	// MEMBERS
	private npSpriteSheet mSpriteSheet								= null;
	private boolean mLoaded											= false;
	
	public GenericBackgroundScene(npSpriteSheet spriteSheet)
	{
		initialise(spriteSheet);
	}
	
	public void delete() {
		Log.d(CONSTANTS.APP_NAME, "GenericBackgroundScene being deleted");
	}

	private void initialise(npSpriteSheet spriteSheet) {
		
		// Opaque marks that this scene's background fills the whole screen.
		setOpaque(true);
		
		mSpriteSheet = spriteSheet;	
	}
	
	public void render() {
		
        npSpriteSheet.enableBlend(true);		
        
		// Unit scale at the origin with full alpha, then flushed to submit the draw.
		mSpriteSheet.blitex(backgrounds.SPR_GENERIC_BACKGROUND, 0, 0, 0.0f, 1.0f, 1.0f, false, false, 1.0f);
		mSpriteSheet.flush();
	}
}
