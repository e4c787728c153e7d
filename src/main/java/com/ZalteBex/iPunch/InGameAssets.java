/*
 * Reads the three in-game sprite sheets from an asset file opened through npResource. After the
 * header is skipped, three ints give each sheet's offset. Each sheet is read by seeking to
 * HEADER_SIZE plus its offset and loading from the file. Loading stops at the first sheet that
 * fails, which logs an error and returns false, and the later sheets are left unset.
 */
package com.ZalteBex.iPunch;

import android.util.Log;

public class InGameAssets extends npResource {
	
	// Sprite sheets
	public npSpriteSheet mGameSpriteSheet							= null;
	public npSpriteSheet mPauseSpriteSheet							= null;
	public npSpriteSheet mInstructionsSpriteSheet					= null;

	protected boolean load() throws Exception {

		// Return variable
		boolean result = true;
		
		// Skip the header
		skipHeader();
		
		// Read the sprite sheet pointers in from the header
		int pointerToGameSpriteSheet = mRAFFile.readInt();
		int pointerToPauseSpriteSheet = mRAFFile.readInt();
		int pointerToInstructionsSpriteSheet = mRAFFile.readInt();
		
		// In-game
		mRAFFile.seek(pointerToGameSpriteSheet + CONSTANTS.HEADER_SIZE);
		mGameSpriteSheet = new npSpriteSheet();
		if(!mGameSpriteSheet.load(mRAFFile))
		{
			Log.e(CONSTANTS.APP_NAME, "InGameAssets() > Failed to load the 'Game' spritesheet");
			result = false;
		}
		else
		{
			// In-game pause
			mRAFFile.seek(pointerToPauseSpriteSheet + CONSTANTS.HEADER_SIZE);
			mPauseSpriteSheet = new npSpriteSheet();
			if(!mPauseSpriteSheet.load(mRAFFile))
			{
				Log.e(CONSTANTS.APP_NAME, "InGameAssets() > Failed to load the 'Pause' spritesheet");
				result = false;
			}
			else
			{
				// Instructions
				mRAFFile.seek(pointerToInstructionsSpriteSheet + CONSTANTS.HEADER_SIZE);
				mInstructionsSpriteSheet = new npSpriteSheet();
				if(!mInstructionsSpriteSheet.load(mRAFFile))
				{
					Log.e(CONSTANTS.APP_NAME, "InGameAssets() > Failed to load the 'Instructions' spritesheet");
					result = false;
				}
			}
		}
		
		return result;
	}	
}
