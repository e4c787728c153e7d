/*
 * Runs the opening screen: it loads its own three-part sprite resource, draws the landing art and
 * a start button, and animates a loading indicator until the scene manager reports its data
 * loaded. update starts that loading on its first call, then polls each frame and enables the
 * start button once loading is done. Pressing start pops this scene, loads the UI, adds adverts
 * and starts music.
 */
package com.ZalteBex.iPunch;

import android.util.Log;

import com.ZalteBex.SpriteSheet.landingpage;

public class LandingScene extends npScene {
	/**
	 * Seconds for one pass through the four loading frames, so each frame shows for half a second.
	 */
	private static final float LOADING_ANIMATION_CYCLE_TIME = 2.0f;
	private npSpriteSheetResource mData = null;
	private boolean mLoaded = false;
	private boolean mLoadingUI = false;
	private iPunchButton mButton = null;
	private float mLoadingTime = 0.0f;	

	public LandingScene () {
		initialise ();
	}

	@Override
	public void delete() {
		// Releases the resource built in loadAssets, which also backs the button's sprite sheet.
		mData.delete();
		mData = null;
	}

	private void initialise () {
		setOpaque ( true );
		
		// loadAssets as written returns false, so mLoaded starts false and the loading animation
		// shows until update sees the manager's data loaded.
		mLoaded = loadAssets ();
		
		Vec2 pos = new Vec2 ( 250.0f, 150.0f );
		
		mButton = new iPunchButton ( 0, mData.mSpriteSheet, this, landingpage.SPR_START_BUTTON, landingpage.SPR_START_BUTTON_OVER, pos );
		// Stays disabled until update enables it once loading completes.
		mButton.enable(false);
	}
	
	@Override
	protected boolean loadAssets() {
		boolean result = false;
		
		String fileChunkNames [] = {
			"landingpage1.dab",
			"landingpage2.dab",
			"landingpage3.dab"
		};
		
		mData = new npSpriteSheetResource ( );
		mData.setFileNames(fileChunkNames);
		
		try {
			mData.construct ();
		}
		catch ( Exception e ) {
			// A failed construct is logged and not rethrown, so the scene is still built.
			Log.e ( "LandingScene.loadAssets()", "Failed to load the assets file: " + e.getMessage() );
			e.printStackTrace();			
		}
		
		return result;
	}

	@Override
	public void render() {
		npSpriteSheet.enableBlend(true);

		mData.mSpriteSheet.blitex(landingpage.SPR_LANDINGPAGE, 0, 0, 0, 1.0f, 1.0f, false, false, 1.0f);

		mButton.render ();
		
		if ( !mLoaded ) {
			renderLoading ();
		}		
		
		mData.mSpriteSheet.flush();
	}
	
	private void renderLoading () {
		// The time within the 2-second cycle, times 2, gives a frame value of 0 to 3; for example,
		// 3.3 s gives 1.3, then 2.6, then 2, which selects the third frame.
		int value = (int)( (mLoadingTime % LOADING_ANIMATION_CYCLE_TIME) * 2.0f);
		// Defaults to the last frame; the switch below covers all four values.
		int spriteIndex = landingpage.SPR_LOADING_FRAME4;
		
		switch ( value ) {
			case 0 : {
				spriteIndex = landingpage.SPR_LOADING_FRAME1;
			} break;
			
			case 1 : {
				spriteIndex = landingpage.SPR_LOADING_FRAME2;
			} break;
			
			case 2 : {
				spriteIndex = landingpage.SPR_LOADING_FRAME3;
			} break;
			
			case 3 : {
				spriteIndex = landingpage.SPR_LOADING_FRAME4;
			} break;
		}

		Vec2 pos = new Vec2 ( 265.0f, 175.0f );
		
		mData.mSpriteSheet.blitex(spriteIndex, (int) pos.x(), (int) pos.y(), 0, 1.0f, 1.0f, false, false, 1.0f);

	}

	@Override
	public void update(float elapsedTime) {
		iPunchSceneManager sceneManager = (iPunchSceneManager) npDisplay.instance().getSceneManager();
		
		// This branch runs on the first update call only: it asks the manager to load UI data and
		// resets the animation clock.
		if ( !mLoadingUI ) {
			sceneManager.loadUIData();
			mLoadingUI = true;
			mLoadingTime = 0.0f;
		}
		else if ( !mLoaded ) {
			if ( sceneManager.getDataSceneLoaded () ) {
				mLoaded = true;
				mButton.enable(mLoaded);
			}
			
			// The clock advances only while waiting, so the animation stops once loading is done.
			mLoadingTime += elapsedTime;
		}
	}

	@Override
	public boolean touchDown(int touchIndex, int x, int y) {
		if ( touchIndex == 0 ) {
			boolean handled = true;
			Vec2 corrected = npUtilities.convert(x, y);
			// handled is always true, so any primary touch-down is reported as handled, whatever
			// the button returns.
			return mButton.touchDown((int) corrected.x(), (int) corrected.y() ) || handled;
		}
		else {
			return false;
		}		
	}

	@Override
	public boolean touchMove(int touchIndex, int oldx, int oldy, int x, int y) {
		if ( touchIndex == 0 ) {
			Vec2 corrected = npUtilities.convert(x, y);
			return mButton.touchMove((int) corrected.x(), (int) corrected.y() ) ;
		}
		else {
			return false;
		}		
	}

	@Override
	public boolean touchUp(int touchIndex, int oldx, int oldy, int x, int y) {
		if ( touchIndex == 0 ) {
			Vec2 corrected = npUtilities.convert(x, y);
			return mButton.touchUp((int) corrected.x(), (int) corrected.y() ) ;
		}
		else {
			return false;
		}
	}		
	
	@Override
	public boolean handleMessage(npMessage message) {
		boolean handled = false;
		
		switch ( message.mType ) {
			case BUTTON_ON_CLICK : {
				iPunchSceneManager sceneManager = (iPunchSceneManager) npDisplay.instance().getSceneManager();
				
				if ( sceneManager != null ) {
					// The landing scene pops itself before the UI is loaded and music starts; this
					// happens only when a scene manager is available.
					sceneManager.popScene();
					sceneManager.loadUI();
					sceneManager.addAdverts( CONSTANTS.ADWHIRL_PUBLISHER_KEY );
					sceneManager.startMusic();
					
					handled = true;
				}				
			} break;
		}

		return handled;
	}

}
