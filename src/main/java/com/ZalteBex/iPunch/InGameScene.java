/*
 * Runs one punch-bag round. Each FIGHT update advances a damped spring that moves the bag, a tap
 * timer and, in TIMED mode, a round clock. render draws the background, the blackboard scores, a
 * spline-drawn spring, the buttons and then the bag, so the bag sits on top, and flushes the
 * sprite batch last. The touch handlers turn a quick tap on the bag into a jab and a drag that
 * enters the bag into a hit; both add velocity to the spring and call score. Nothing moves or
 * scores until setGameState(FIGHT) is called, because reset leaves the scene PAUSED. Scores and
 * the end of a timed round are handed to the scene manager.
 */
package com.ZalteBex.iPunch;

import android.util.Log;

import com.ZalteBex.SpriteSheet.ingame_scene;

public class InGameScene extends npScene
{
	////////////////////////////////////////////////////////////////////////
	
	public enum GameMode { TIMED, FREE };
	public enum GameState { INSTRUCTIONS, PAUSED, FIGHT };
	
    ////////////////////////////////////////////////////////////////////////
    // Constants
	
	private static int TIMED_TIME_LIMIT_SECONDS = 30;
	/**
	 * Works out to about 77.46 * 6 * 0.707, roughly 328.6, which handleJab adds straight to the y
	 * velocity.
	 */
	private static float JAB_FORCE = (float)Math.sqrt(6000.0f) * 6.0f * 0.707f;
	/**
	 * couldStillBeATap tests each axis separately, so a touch stays a possible tap inside a 31 by
	 * 31 box around the press point.
	 */
	private static final int TOUCH_ERROR_THRESHOLD = 15; // in pixels' worth
	
	////////////////////////////////////////////////////////////////////////
    // Ids
	
	private static final int mOptionsAndInfoId = 0;
	private static final int mPauseButtonId = 1;
	private static final int mBackButtonId = 2;

	////////////////////////////////////////////////////////////////////////
    // Instance data
	
	// game mode and state
	private GameMode mGameMode = GameMode.FREE;
	private GameState mGameState = GameState.PAUSED;
	
	// sprite sheet
	private npSpriteSheet mSpriteSheet = null;
	
	// game data
	
	private int mScore = 0;
	
	/**
	 * mTime sums FIGHT time in seconds, mSeconds is the last whole second that moved the clock
	 * hand, and mTimeAngle is that hand's angle in degrees.
	 */
	private float mTime = 0.0f;
	private float mTimeAngle = 0.0f;
	private int mSeconds = 0;
	
	/**
	 * Zeroed on each primary press and release and grown by update only during FIGHT; touchUp
	 * compares it with 0.4 seconds to decide on a jab.
	 */
	private float mTappedTimer = 0.0f;
	
	// spring physics
	
	private Vec2 mPunchbagVec = null;
	/**
	 * mPos is the bag's offset from its rest point at the origin, and punches push its z negative;
	 * mVel changes only through punches and the per-update damping.
	 */
	private Vec3 mPos = new Vec3();
	private Vec3 mVel = new Vec3();
	private float mBagHeight = 0.0f;
	
	/**
	 * mTapped holds while the primary touch began inside the bag and has not been dragged across
	 * it; mHit remembers whether the previous drag point was inside the bag, so a hit fires only
	 * when a drag enters it.
	 */
	private boolean mTapped = false;
	private boolean mHit = false;
	/**
	 * Counts down by one per FIGHT update; while it is above zero, drags cannot land another hit.
	 */
	private int mIgnoreInput = 0;
	
	private float mAngle = 0.0f;
	private float mBaseZoom = 1.5f;
	/**
	 * Starts at mBaseZoom, but reset, which initialise calls, sets it to 1.0, and updateSpring
	 * recomputes it on every FIGHT update.
	 */
	private float mZoom = mBaseZoom;
	private int mLastDragX = 0;
	private int mLastDragY = 0;
	
	/**
	 * Control points of the Catmull-Rom segment drawn as the spring; mP0 and mP1 stay fixed, and
	 * mP2 and mP3 follow the bag on every update.
	 */
	private Vec3 mP0 = new Vec3();
	private Vec3 mP1 = new Vec3();
	private Vec3 mP2 = new Vec3();
	private Vec3 mP3 = new Vec3();
	
	// buttons
	private npButton mOptionsAndInfoButton = null;
	private npButton mPauseButton = null;
	
	// input
	private int mLastTouchDownX = -1;
	/**
	 * Together with mLastTouchDownX, this is the converted position of the latest press and the
	 * origin of the tap threshold test; both are -1 before any touch.
	 */
	private int mLastTouchDownY = -1;
	
	////////////////////////////////////////////////////////////////////////
	
	public InGameScene(GameMode pGameMode, npSpriteSheet pSpriteSheet)
	{
		initialise(pGameMode, pSpriteSheet);
	}
	
	////////////////////////////////////////////////////////////////////////
	
	@Override
	public void delete()
	{
		Log.d(CONSTANTS.APP_NAME, "InGameScene is being deleted");
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void initialise(GameMode pGameMode, npSpriteSheet pSpriteSheet)
	{
		// save parameters
		mGameMode = pGameMode;
		mSpriteSheet = pSpriteSheet;
		
		// set to be non-opaque
		setOpaque(false);
		
		// reset data
		reset();
		
		// create physics stuff
		npRectangle win = npDisplay.instance().getVirtualWindowRect();
		
		// Example for a 480 by 320 virtual window: the bag height is 128, so updateSpring uses a
		// spring length of 240 - 128 = 112.
		mBagHeight = win.mHeight * .4f;
		// updateSpring overwrites this with mPos shifted by 150 in y, which is where the bag
		// sprite is drawn.
		mPunchbagVec = new Vec2(0,150);
		
		mP0 = new Vec3(0.0f, 240.0f, 0.0f);
		mP1 = new Vec3(0.0f, 260.0f, 0.0f);
		mP2 = new Vec3();
		mP3 = new Vec3();
		
		// create buttons
		iPunchSceneManager lSceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		
		Vec2 lButtonOptionsAndInfoSize = new Vec2(100, 50);
		Vec2 lOptionsAndInfoPos = lSceneManager.getOptionsAndInfoButtonPosition();
		
		Vec2 lButtonPauseSize = new Vec2(100, 25);
		Vec2 lPausePos = lSceneManager.getBackAndPauseButtonPosition();
		
		mOptionsAndInfoButton = new iPunchButton(mOptionsAndInfoId, mSpriteSheet, this, ingame_scene.SPR_OPTIONS_INFO, ingame_scene.SPR_OPTIONS_INFO_OVER, lOptionsAndInfoPos, lButtonOptionsAndInfoSize);
		// handleButtonClick acts on clicks carrying these ids; the pause button is disabled right
		// after creation and re-enabled by setGameState(FIGHT).
		mPauseButton = new iPunchButton(mPauseButtonId, mSpriteSheet, this, ingame_scene.SPR_PAUSE_BUTTON, ingame_scene.SPR_PAUSE_BUTTON_OVER, lPausePos, lButtonPauseSize);
	
		// initially pause button should be disabled
		mPauseButton.enable(false);
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public void update(float pDelta)
	{
		// The lockout, the spring, the tap timer and the clock advance only in FIGHT; in PAUSED or
		// INSTRUCTIONS the scene is frozen, while render still draws it.
		if (mGameState == GameState.FIGHT)
		{
			// update ignore input
			if (mIgnoreInput > 0)
			{
				// Decremented once per update call rather than per second, so the lockout set by a
				// punch lasts five frames.
				mIgnoreInput--;
			}
		
			// update spring
			updateSpring(pDelta);
			
			// update tapped
			updateTappedTimer(pDelta);
					
			// clock
			if (mGameMode == GameMode.TIMED)
			{
				updateClock(pDelta);
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void updateSpring(float pDelta)
	{
		float damping = 0.65f;
		float frequency = 0.2f;
		float application = 0.2f;
		
		npRectangle win = npDisplay.instance().getVirtualWindowRect();
		
		// The anchor s sits springLen from the rest point, so with mPos at the origin dist equals
		// springLen, ddist is zero and the bag stays still.
		float springLen = win.mWidth/2 - mBagHeight;
				
		Vec3 s = new Vec3(0.0f, -springLen, 0.0f);
		
		float objdist = 200.0f;
		
		Vec3 ds;
		float dist,ddist;
		
		ds = Vec3.subtract(s, mPos);
		dist = ds.magnitude();
		ddist = dist - springLen;
		// ds becomes the unit direction from the bag to the anchor; at rest it is (0, -1, 0).
		ds.divide(dist);
		
		// determine spring force on object
		float frequencyTimesDdist = ddist * frequency;
		Vec3 dsf = Vec3.multiply(ds, frequencyTimesDdist);
		Vec3 dv = Vec3.subtract(dsf, mPos);
		// Adding dsf - mPos makes mPos equal to dsf, so the position is rebuilt on each update
		// from the scaled spring stretch along ds, and the decaying velocity is then added on top.
		mPos.add(dv);

		// Damping is applied per update call: a velocity of 100 drops to 65 and then to 42.25, and
		// a fifth of the current velocity moves the bag each time.
		mVel.multiply(damping);
		mPos.add(Vec3.multiply(mVel, application));
		
		// Tilt in degrees taken from the spring direction; at rest -ds is (0, 1) and atan2(0, 1)
		// gives 0.
		mAngle = (float)(Math.atan2(-ds.x(), -ds.y()) * 180.0f / Math.PI);
		// Punches push z negative, so the bag grows as it comes forward: z = -20 gives (200 + 20)
		// / 200 = 1.1.
		mZoom = (objdist-mPos.z()) / objdist;
		
		mPunchbagVec.x(mPos.x());
		mPunchbagVec.y(mPos.y() + 150);
		
		// The spring curve ends at mP2, 20 less in y than the bag's draw point; mP3 lies a further
		// 200 units along the spring direction and only shapes the tangent at that end.
		mP2 = new Vec3(mPunchbagVec.x(), mPunchbagVec.y() - 20.0f, mPos.z());
		mP3 = new Vec3(mPunchbagVec.x() - ds.x() * 200.0f, mPunchbagVec.y() + ds.y() * 200.0f, mPos.z());
	}

	////////////////////////////////////////////////////////////////////////
	
	private void updateClock(float pDelta)
	{
		// update clock
		mTime += pDelta;
		
		// convert to seconds
		int seconds = (int)mTime;
		
		// check for game finish
		if (seconds > TIMED_TIME_LIMIT_SECONDS)
		{
			// bang the bell
			playBell();
			
			// and finish the game
			gameOver();
		}
		else
		{
			// update angle and sound
			if (seconds > mSeconds)
			{
				// seconds is the truncated mTime, so with the 30-second limit the round ends once
				// mTime reaches 31.0; until then each newly reached whole second turns the hand by
				// 6 degrees (30 seconds gives 180) and ticks once.
				mTimeAngle = seconds * 6;
				mSeconds = seconds;
				
				// play the ticktock sound
				playTickTockSound();
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void updateTappedTimer(float pDelta)
	{
		mTappedTimer += pDelta;
	}
	
	////////////////////////////////////////////////////////////////////////

	public void render()
	{
		// enable blending
		npSpriteSheet.enableBlend(true);
		
		// render background
		renderBackground();
		
		// render blackboard
		renderBlackboard();
		
		// render spring
		renderSpring();
		
		// render UI
		renderUI();
		
		// render punchbag
		renderPunchBag();
		
		// flush sprites at this point in time
		mSpriteSheet.flush();
		
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void renderPunchBag()
	{
		// The bag is drawn at three quarters of the spring zoom and rotated by -mAngle.
		float zoom = mZoom * 0.75f;
		
		mSpriteSheet.blitex(ingame_scene.SPR_PUNCHBAG2, (int)mPunchbagVec.x(), (int)mPunchbagVec.y(), -mAngle, zoom, zoom, false, false, 0.5f);
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void renderBackground()
	{
		// render simple clock
		if (mGameMode == GameMode.TIMED)
		{
			// In TIMED mode the clock replaces the poster; its centre is pushed left by half the
			// clock width plus 200, and the hand is drawn between the bottom and shine sprites.
			int aX = -(ingame_scene.SPR_CLOCK_BOTTOM_WIDTH / 2 + 200);
			int aY = -72;
			
			mSpriteSheet.blitex(ingame_scene.SPR_CLOCK_BOTTOM, aX, aY, 0.0f, mBaseZoom, mBaseZoom, false, false, 1.0f);
			mSpriteSheet.blitex(ingame_scene.SPR_CLOCK_HAND_MIDDLE, aX, aY, -mTimeAngle, mBaseZoom, mBaseZoom, false, false, 1.0f);
			mSpriteSheet.blitex(ingame_scene.SPR_CLOCK_SHINE_TOP, aX, aY, 0.0f, mBaseZoom, mBaseZoom, false, false, 1.0f);
		}
		else
		{
			// render poster
			float zoom = 0.75f;
			
			mSpriteSheet.blitex(ingame_scene.SPR_PICTUREPOSTER, -(ingame_scene.SPR_PICTUREPOSTER_WIDTH / 2 + 80), -72, 0.0f, zoom, zoom, false, false, 1.0f);
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void renderSpring()
	{
		float zoom = mZoom  * 1.5f;
		
		// Sprites are placed at t = 0, 1/32 and so on up to 31/32, so t = 1 (mP2 itself) is never
		// drawn; numElements is a float so that i / numElements is not integer division.
		float numElements = 32;
		Vec3 sp;
		
		// draw spring sprites along the curve
		for (int i = 0; i < (int)numElements; ++i)
		{
			sp = catmullRom3Time(i / numElements);
			
			mSpriteSheet.blitex(ingame_scene.SPR_SPRING2, (int)sp.x(), (int)sp.y(), 0.0f, zoom, zoom, false, false, 1.0f);
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void renderBlackboard()
	{
		iPunchSceneManager sceneManager = getSceneManager();
		
		int margin = -5;
		// Each label is offset by its own half width minus bbHalfWidth, so labels of different
		// widths start on a common line near the board's left side.
		int bbHalfWidth = (ingame_scene.SPR_BLACKBOARD_WIDTH / 2 + margin);
		Vec2 bbPos = new Vec2(240.0f, -50.0f);
		
		// render main blackboard
		mSpriteSheet.blitex(ingame_scene.SPR_BLACKBOARD, (int)bbPos.x(), (int)bbPos.y(), 0.0f, mBaseZoom, mBaseZoom, false, false, 1.0f);
		
		// render chalk writing for 'this session'
		int aX = (int)bbPos.x() + (ingame_scene.SPR_CHALK_THIS_SESSION_WIDTH/2) - bbHalfWidth;
		int aY = (int)bbPos.y() - 15;
		
		mSpriteSheet.blitex(ingame_scene.SPR_CHALK_THIS_SESSION, aX, aY, 0.0f, mBaseZoom, mBaseZoom, false, false, 1.0f);
	
		// render the session score
		aX = (int)bbPos.x() - (ingame_scene.SPR_BLACKBOARD_WIDTH/2);
		// Each number sits 20 below its label and starts at the board's left edge x, the centre
		// minus half the width.
		aY += 20;
		
		renderNumber(aX, aY, mScore);	

		// next bit depends on timed or endless
		aX = (int)bbPos.x();
		aY = (int)bbPos.y() - 65;

		// TIMED shows the best timed score, and other modes show the all-time endless total.
		if (mGameMode == GameMode.TIMED)
		{
			// render chalk writing for 'rapid punch'
			mSpriteSheet.blitex(ingame_scene.SPR_CHALK_RAPID_PUNCH, aX, aY, 0.0f, mBaseZoom, mBaseZoom, false, false, 1.0f);
		
			// render chalk writing for 'best score'
			aX = (int)bbPos.x() + ingame_scene.SPR_CHALK_BEST_SCORE_WIDTH / 2 - bbHalfWidth;
			aY = (int)bbPos.y() + 40;
			
			mSpriteSheet.blitex(ingame_scene.SPR_CHALK_BEST_SCORE, aX, aY, 0.0f, mBaseZoom, mBaseZoom, false, false, 1.0f);
		
			// render best timed score
			aX = (int)bbPos.x() - (ingame_scene.SPR_BLACKBOARD_WIDTH/2);
			aY += 20;
			
			renderNumber(aX, aY, sceneManager.getBestTimedScore());
		}
		else
		{
			// render chalk writing for 'mega punch'
			mSpriteSheet.blitex(ingame_scene.SPR_CHALK_MEGA_PUNCH, aX, aY, 0.0f, mBaseZoom, mBaseZoom, false, false, 1.0f);
		
			// render chalk writing for 'all time'
			aX = (int)bbPos.x() + ingame_scene.SPR_CHALK_ALL_TIME_WIDTH / 2 - bbHalfWidth - 5;
			aY = (int)bbPos.y() + 40;
			
			mSpriteSheet.blitex(ingame_scene.SPR_CHALK_ALL_TIME, aX, aY, 0.0f, mBaseZoom, mBaseZoom, false, false, 1.0f);
		
			// render all time endless score
			aX = (int)bbPos.x() - (ingame_scene.SPR_BLACKBOARD_WIDTH/2);
			aY += 20;
			
			renderNumber(aX, aY, sceneManager.getEndlessScore());
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void renderUI()
	{
		// render buttons
		mOptionsAndInfoButton.render();
		mPauseButton.render();
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void renderNumber(int pX, int pY, int pNumberToBeRendered)
	{
		String numberString = "" + pNumberToBeRendered;
		
		int x = 0;
		
		for (int i = 0; i < numberString.length(); ++i)
		{
			// Subtracting 48, the code of '0', maps each decimal character to 0 through 9, so the
			// digit sprites must be consecutive from SPR_SCORE_0; for example, 42 draws
			// SPR_SCORE_0 + 4 and then SPR_SCORE_0 + 2.
			int spriteIndex = ingame_scene.SPR_SCORE_0 + numberString.charAt(i) - 48;
			
			mSpriteSheet.blitex(spriteIndex, pX + x, pY, 0.0f, mBaseZoom, mBaseZoom, false, false, 1.0f);
			// Each digit moves along by its own sprite width plus a 5-unit gap, so numbers grow
			// rightward from pX.
			x += mSpriteSheet.getWidth(spriteIndex) + 5;
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void reset()
	{
		// Leaves the scene PAUSED, so update does nothing until FIGHT is set; mPos and mVel get
		// fresh zero vectors.
		mGameState = GameState.PAUSED;
		mTapped = false;
		mScore = 0;
		mIgnoreInput = 0;
		mZoom = 1.0f;
		mAngle = 0.0f;
		mTimeAngle = 0.0f;
		mPos = new Vec3();
		mVel = new Vec3();
		mTime = 0.0f;
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private boolean insideCircle(Vec2 pTouch, Vec2 pCentre, float pRadius)
	{
		// Compares squared lengths to avoid a square root; a point exactly on the radius counts as
		// inside.
		float distanceToCentreSquared = Vec2.subtract(pTouch, pCentre).magnitudeSquared();

		return distanceToCentreSquared <= (pRadius * pRadius);
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private boolean insidePunchbag(float pX, float pY)
	{
		float zoom = 0.5f;
		// The hit circle has a radius of half the bag sprite width and is centred on mPos.
		float radius = ingame_scene.SPR_PUNCHBAG2_WIDTH * zoom;
		
		return insideCircle(new Vec2(pX, pY), new Vec2(mPos.x(), mPos.y()), radius);
	}

	////////////////////////////////////////////////////////////////////////
	
	private void handleHit(int pX, int pY)
	{
		// Force is six times the drag step since the last drag point; a 10-unit step gives force
		// 60, applied along the sum of the drag direction and the touch-to-bag direction, plus
		// -42.4 in z.
		Vec2 delta = new Vec2((pX - mLastDragX), (pY - mLastDragY));
		
		float force = delta.magnitude() * 6.0f;
		delta.normalise();
		
		// dd points from the touch toward the bag centre, so off-centre hits push the bag away
		// from the finger.
		Vec2 dd = getDDFromTouch(pX, pY);
		
		Vec3 punch = new Vec3((delta.x() + dd.x()) * force, (delta.y() + dd.y()) * force, -force * 0.707f);
		mVel.add(punch);
		
		// Blocks further drag hits for five FIGHT updates; handleJab sets the same lockout.
		mIgnoreInput = 5;
		
		// play sound
		playPunchSound();
		
		// update score
		score();
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private Vec2 getDDFromTouch(int pX, int pY)
	{
		Vec2 dd = new Vec2(mPos.x() - pX, mPos.y() - pY);
		dd.normalise();
		
		return dd;
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void handleJab()
	{
		// A jab is a fixed push along +y only, whatever the touch position.
		Vec3 jab = new Vec3(0.0f, JAB_FORCE, 0.0f);
		mVel.add(jab);
		
		mIgnoreInput = 5;
		
		// play sound
		playPunchSound();
		
		// update score
		score();
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void playPunchSound()
	{
		this.getSceneManager().playPunch();
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void playTickTockSound()
	{
		this.getSceneManager().playTickTock();
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void playBell()
	{
		this.getSceneManager().playEndOfGameBell();
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void score()
	{
		// Every punch raises the session score and the endless total in both modes, and
		// setTimedScore runs in FREE mode too; the best score is raised only in TIMED mode.
		iPunchSceneManager lSceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
	
		// increase timed score
		lSceneManager.setTimedScore(++mScore);
		
		// check for best score
		if (mGameMode == GameMode.TIMED)
		{
			if (mScore > lSceneManager.getBestTimedScore())
			{
				lSceneManager.setBestTimedScore(mScore);
			}
		}
		
		// increase endless score
		lSceneManager.setEndlessScore(lSceneManager.getEndlessScore() + 1);
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private Vec3 catmullRom3Time(float t)
	{
		float tSquared = t * t;
		float tCubed = tSquared * t;
		
		// This is the uniform Catmull-Rom formula, evaluated per axis: t = 0 gives mP1 and t = 1
		// gives mP2, while mP0 and mP3 only set the end tangents.
		float x = 0.5f * ( (2.0f * mP1.x()) +
					   (-mP0.x() + mP2.x()) * t +
					   (2.0f * mP0.x() -
						5.0f * mP1.x() + 
						4.0f * mP2.x() - 
						mP3.x()) * tSquared +
					   (-mP0.x() +
						3 * mP1.x() -
						3 * mP2.x() +
						mP3.x()) * tCubed );
	
		float y = 0.5f * ( (2.0f * mP1.y()) +
					   (-mP0.y() + mP2.y()) * t +
					   (2.0f * mP0.y() -
						5.0f * mP1.y() + 
						4.0f * mP2.y() - 
						mP3.y()) * tSquared +
					   (-mP0.y() +
						3 * mP1.y() -
						3 * mP2.y() +
						mP3.y()) * tCubed );
		
		float z = 0.5f * ( (2.0f * mP1.z()) +
					   (-mP0.z() + mP2.z()) * t +
					   (2.0f * mP0.z() -
						5.0f * mP1.z() + 
						4.0f * mP2.z() - 
						mP3.z()) * tSquared +
					   (-mP0.z() +
						3 * mP1.z() -
						3 * mP2.z() +
						mP3.z()) * tCubed );
	
		return new Vec3(x, y, z);
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public void sceneWillAppear()
	{
		Log.d(CONSTANTS.APP_NAME, "InGameScene will appear");
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public void sceneWillDisappear()
	{
		Log.d(CONSTANTS.APP_NAME, "InGameScene will disappear");
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private void gameOver()
	{
		// Stores the final score, pops back to the next opaque scene (initialise marked this scene
		// non-opaque), and then loads the game over screen.
		iPunchSceneManager sceneManager = getSceneManager();
		
		sceneManager.setTimedScore(mScore);
		sceneManager.popToNextOpaqueScene();
		sceneManager.loadGameOverScreen();
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private iPunchSceneManager getSceneManager()
	{
		return (iPunchSceneManager)npDisplay.instance().getSceneManager();
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public GameMode getGameMode()
	{
		return mGameMode;
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public GameState getGameState()
	{
		return mGameState;
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public void setGameState(GameState pGameState)
	{
		// Only PAUSED and FIGHT change the pause button; INSTRUCTIONS leaves it as it was.
		switch (pGameState)
		{
		case PAUSED:
			mPauseButton.enable(false);
			break;
		case FIGHT:
			mPauseButton.enable(true);
			break;
		}
				 
		mGameState = pGameState;
	}
	
	////////////////////////////////////////////////////////////////////////
	
	private boolean couldStillBeATap(int pTouchX, int pTouchY)
	{
		// was this touch inside error threshold of first touch
		if (Math.abs(mLastTouchDownX - pTouchX) <= TOUCH_ERROR_THRESHOLD)
		{
			// Both axes must stay within the threshold; moving 16 units on either axis ends the
			// tap test.
			if (Math.abs(mLastTouchDownY - pTouchY) <= TOUCH_ERROR_THRESHOLD)
			{
				return true;
			}
		}
		return false;
	}
	
    ////////////////////////////////////////////////////////////////////////
	// Input
	
	public boolean touchDown(int pTouchIndex, int pX, int pY)
	{
		Vec2 lCorrectedTouch = npUtilities.convert(pX, pY);
		
		// store first touch
		mLastTouchDownX = (int)lCorrectedTouch.x();
		// The press point is recorded in every game state, so the tap threshold always measures
		// from the latest press.
		mLastTouchDownY = (int)lCorrectedTouch.y();
		
		boolean handledInput = false;
		
		if(mGameState == GameState.FIGHT)
		{
			// Only pointer 0 drives punches; other pointers still reach the buttons.
			if (pTouchIndex == 0)
			{
				mLastDragX = (int)lCorrectedTouch.x();
				mLastDragY = (int)lCorrectedTouch.y();
				
				boolean hit = insidePunchbag(lCorrectedTouch.x(), lCorrectedTouch.y());
				// A press inside the bag starts a possible jab and restarts the jab timer; a press
				// outside it clears mTapped.
				mTapped = hit;
				mTappedTimer = 0.0f;
			}
		}
		
		// handledInput is never set to true, so the buttons always see the touch, and the method
		// returns true whether or not a button took it.
		if (!handledInput)
		{
			if (mPauseButton.touchDown((int)lCorrectedTouch.x(), (int)lCorrectedTouch.y()))
			{
				return true;
			}
			if (mOptionsAndInfoButton.touchDown((int)lCorrectedTouch.x(), (int)lCorrectedTouch.y()))
			{
				return true;
			}
		}
		
		return true;
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public boolean touchMove(int pTouchIndex, int pOldX, int pOldY, int pX, int pY)
	{
		boolean handledInput = false;
		Vec2 lCorrectedTouch = npUtilities.convert(pX, pY);
		
		if(mGameState == GameState.FIGHT)
		{
			if (pTouchIndex == 0)
			{
				// Until the drag leaves the threshold box around the press, the bag is left alone,
				// so small wobbles during a tap neither hit nor cancel the jab.
				if (!couldStillBeATap((int)lCorrectedTouch.x(), (int)lCorrectedTouch.y()))
				{
					boolean hit = insidePunchbag(lCorrectedTouch.x(), lCorrectedTouch.y());
					if (hit)
					{
						// this isn't a tap anymore
						mTapped = false;
					}
					
					// A hit needs the lockout to have expired and the previous drag point to be
					// outside the bag, so one swipe through the bag lands once.
					if ((mIgnoreInput == 0) && (!mHit) && (hit))
					{
						// handle hit
						handleHit((int)lCorrectedTouch.x(), (int)lCorrectedTouch.y());
					}
					
					// The drag origin moves on every move past the threshold, so handleHit
					// measures force from the latest move step only.
					mLastDragX = (int)lCorrectedTouch.x();
					mLastDragY = (int)lCorrectedTouch.y();
							
					mHit = hit;
				}
			}
		}

		if (!handledInput)
		{
			if (mPauseButton.touchMove((int)lCorrectedTouch.x(), (int)lCorrectedTouch.y()))
			{
				return true;
			}
			if (mOptionsAndInfoButton.touchMove((int)lCorrectedTouch.x(), (int)lCorrectedTouch.y()))
			{
				return true;
			}
		}
		
		return true;
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public boolean touchUp(int pTouchIndex, int pOldX, int pOldY, int pX, int pY)
	{
		boolean handledInput = false;
		
		if(mGameState == GameState.FIGHT)
		{
			if (pTouchIndex == 0)
			{
				// A jab needs the press to start inside the bag, no drag across the bag beyond the
				// threshold, and a release within 0.4 seconds.
				if (mTapped)
				{
					// mTappedTimer is zeroed on every press and grows only during FIGHT updates.
					if (mTappedTimer <= 0.4f)
					{
						// handle jab
						handleJab();
					}
				}
				
				// Cleared on every primary release in FIGHT, so a later release cannot jab from an
				// old press.
				mTapped = false;
				mTappedTimer = 0.0f;
			}
		}
	
		if (!handledInput)
		{
			Vec2 lCorrectedTouch = npUtilities.convert(pX, pY);
			
			if (mPauseButton.touchUp((int)lCorrectedTouch.x(), (int)lCorrectedTouch.y()))
			{
				return true;
			}
			if (mOptionsAndInfoButton.touchUp((int)lCorrectedTouch.x(), (int)lCorrectedTouch.y()))
			{
				return true;
			}
		}
		
		return true;
	}
	
    ////////////////////////////////////////////////////////////////////////
	// Messages
    
	public boolean handleButtonClick(npButton.npButtonOnClick pMessage)
	{
		iPunchSceneManager sceneManager = (iPunchSceneManager)npDisplay.instance().getSceneManager();
		
		boolean handledMessage = false;
		
		switch (pMessage.mButtonId)
		{
		case mOptionsAndInfoId:
			// load options screen
			sceneManager.loadOptionsScreen();
			handledMessage = true;
			break;
		// Back clicks are accepted with no action; no button in this scene carries this id.
		case mBackButtonId:
			handledMessage = true;
			break;
		case mPauseButtonId:
			// Pausing saves preferences, shows the pause screen and sets PAUSED, which disables
			// the pause button and freezes update until FIGHT is set again.
			sceneManager.savePreferences();
			sceneManager.loadPauseScreen();
			setGameState(GameState.PAUSED);
			handledMessage = true;
			break;
		}
		
		// Returns false for any id other than the three listed.
		return handledMessage;
	}
	
	////////////////////////////////////////////////////////////////////////
	
	public boolean handleMessage(npMessage pMessage)
	{
		boolean handledMessage = false;
				
		// Only BUTTON_ON_CLICK is handled; every other message type returns false.
		switch(pMessage.mType)
		{
		case BUTTON_ON_CLICK:
			handledMessage = handleButtonClick((npButton.npButtonOnClick)pMessage);
			break;
		}

		return handledMessage;
	}
	
	////////////////////////////////////////////////////////////////////////
}
