/*
 * Loads the two asset groups that other scenes draw from and exposes their sprite sheets through
 * getters. The constructor runs loadAssets at once: UI assets first, and in-game assets only if
 * the UI load worked. The scene manager is told the data is loaded only when both succeed. Each
 * group is a list of chunk file names handed to its asset object before construct runs, and an
 * exception is logged and turned into a false result. The getters read fields of those asset
 * objects, so they depend on a successful load.
 */
package com.ZalteBex.iPunch;

import android.util.Log;

public class DataScene extends npScene {

	// MEMBERS
    private UIAssets mUIData										= null;
    private InGameAssets mInGameData								= null;
	private boolean mLoaded											= false;
	
	public DataScene() {
		
		// Initialise
		mLoaded = loadAssets();
	}

	public void delete() {
	}

	public void render() {
		
	}

	protected boolean loadAssets() {
		
		boolean result = false;
		Log.d(CONSTANTS.APP_NAME, "DataScene loading...");

		result = loadUIAssets();
		if(result)
		{
			Log.d(CONSTANTS.APP_NAME, "UIAssets loaded");
	        result = loadInGameAssets();
			if(result)
			{
				Log.d(CONSTANTS.APP_NAME, "InGameAssets loaded");
		        
		        // Set data loaded flag
		        iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		        sceneManager.setDataSceneLoaded(true);  
		        
				Log.d(CONSTANTS.APP_NAME, "DataScene loaded");
			}
		}
		
		return result;
	}
	
	private boolean loadUIAssets()
	{
		String[] fileChunkNames = {
				"ui1.dab",				
				"ui2.dab",
				"ui3.dab",
				"ui4.dab",
				"ui5.dab"		
		};

		boolean result = true;

        mUIData = new UIAssets();
        // The chunk names must be set before construct, which reads them.
        mUIData.setFileNames(fileChunkNames);
        try {
			mUIData.construct();
		} catch (Exception e) {
			Log.e(CONSTANTS.APP_NAME, "Failed to load the assets file: " + e.getMessage());
			e.printStackTrace();
			result = false;
		}        
        
		return result;
	}
	
	private boolean loadInGameAssets()
	{
		String[] fileChunkNames = {
				"ingame1.dab",				
				"ingame2.dab",
				"ingame3.dab",
				"ingame4.dab",
				"ingame5.dab",
				"ingame6.dab"	
		};

		boolean result = true;

        mInGameData = new InGameAssets();
        mInGameData.setFileNames(fileChunkNames);    	
        try {
			mInGameData.construct();
		} catch (Exception e) {
			Log.e(CONSTANTS.APP_NAME, "InGameScene.loadAssets() > Failed to load the assets file: " + e.getMessage());
			e.printStackTrace();
			result = false;
		}
        
		return result;
	}  
	
	public npSpriteSheet getBackgroundsSpriteSheet() {
		return mUIData.mBackgroundsSpriteSheet;
	}   
	
	public npSpriteSheet getMainEventsSpriteSheet() {
		return mUIData.mMainEventsSpriteSheet;
	}  	
	
	public npSpriteSheet getInGameSpriteSheet() {
		return mInGameData.mGameSpriteSheet;
	}	   
	
	public npSpriteSheet getInstructionsSpriteSheet() {
		return mInGameData.mInstructionsSpriteSheet;
	}	  
	
	public npSpriteSheet getInGamePauseSpriteSheet() {
		return mInGameData.mPauseSpriteSheet;
	}	       
	
	public npSpriteSheet getButtonsSpriteSheet() {
		return mUIData.mButtonsSpriteSheet;
	}		
}
