/*
 * Shows the splash image while the game starts up. On construction it asks the scene manager to
 * remove adverts on the UI thread and loads two splash data chunks. It records whether that load
 * succeeded. On the first update it asks the scene manager to load the landing screen, and later
 * updates do nothing.
 */
package com.ZalteBex.iPunch;

import android.app.Activity;
import android.util.Log;

import com.ZalteBex.SpriteSheet.splash;

public class SplashScene extends npScene {
	
	private npSpriteSheetResource				mData						=		null;
	private boolean								mStartedLandingScreenLoad	=		false;
	private boolean								mLoaded						=		false;
	
	public SplashScene(){
		initialise();
	}

	public void delete() {
		mData.delete();
		mData = null;
	}
	
	private void initialise() {
		Activity startUp = npDisplay.instance().getActivity();
		// Posted via runOnUiThread because Android view changes must run on the UI thread, not the
		// caller's.
		startUp.runOnUiThread(new Runnable() {
			public void run() {
				npDisplay.instance().getSceneManager().removeAdverts();	
			}
		});
		
		mLoaded = loadAssets();
	}
	
	/**
	 * Returns true only if construct() finishes. Any exception is logged and gives false, which
	 * initialise stores in mLoaded.
	 */
	protected boolean loadAssets(){
		boolean result = false;
		
		String[] chunks = { "splash1.dab", "splash2.dab" };
		mData = new npSpriteSheetResource();
		mData.setFileNames(chunks);
		
		try {
			mData.construct();
			result = true;
		}
		catch (Exception e) {
			Log.e("SplashScene.loadAssets()","Failed to load the assets file: " + e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}

	public void render() {
		//  draw our splash screen
		mData.mSpriteSheet.blitex(splash.SPR_ANDROIDSPLASHTOYS_HORIZ, 0, 0, 0.0f, 1.0f, 1.0f, false, false, 1.0f);
		
		mData.mSpriteSheet.flush();	
	}

	public void update(float dt) {
		//  continue loading game
		if(!mStartedLandingScreenLoad){
			iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
			sceneManager.loadLandingScreen();
			
			mStartedLandingScreenLoad = true;
		}
	}
}
