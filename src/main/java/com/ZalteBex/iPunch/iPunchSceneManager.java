package com.ZalteBex.iPunch;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The Class iPunchSceneManager.
 */
public class iPunchSceneManager extends npSceneManager
{
	/** The Constant sOptionsButtonPos. */
	static private final Vec2 sOptionsButtonPos = new Vec2(325, -200);
	
	/** The Constant sBackAndPauseButtonPos. */
	static private final Vec2 sBackAndPauseButtonPos = new Vec2(-325, -200);
	
	/** The m log tag name. */
	private String mLogTagName = "";
	
	// scenes that are needed again later are cached
	/** The m data scene. */
	private DataScene mDataScene = null;
	
	/** The m in game scene. */
	private InGameScene mInGameScene = null;
	
	/** The m main events scene. */
	private MainEventsScene mMainEventsScene = null;
	
	/** The m data scene loaded. */
	private boolean mDataSceneLoaded = false;
	
	// timed mode score
	/** The m timed score. */
	private int mTimedScore = 0;
	
	/** The m best timed score. */
	private int mBestTimedScore = 0;
	
	// endless mode score
	/** The m endless score. */
	private int mEndlessScore = 0;
	
	
	// sound
	/** The m sound on. */
	private boolean mSoundOn = true;
	
	/** The m music volume. */
	private float mMusicVolume = 1.0f;
	
	/** The m sound tick. */
	private npSimpleSound mSoundTick = null;
	
	/** The m sound tock. */
	private npSimpleSound mSoundTock = null;
	
	/** The m sound bell. */
	private npSimpleSound mSoundBell = null;
	
	/** The m sound punch1. */
	private npSimpleSound mSoundPunch1 = null;
	
	/** The m sound punch2. */
	private npSimpleSound mSoundPunch2 = null;
	
	/** The m sound punch3. */
	private npSimpleSound mSoundPunch3 = null;
	
	/** The m sound punch4. */
	private npSimpleSound mSoundPunch4 = null;
	
	/** The m music. */
	private MediaPlayer mMusic = null;
	
	/** The m sound initialised. */
	private boolean mSoundInitialised = false;
	
	/** The m tick. */
	private boolean mTick = false;
	
	/* region sound effect enum */
	/**
	 * The Enum SoundEffect.
	 */
	public enum SoundEffect
	{
		/**
		 * Only the first seven values have sounds in playSound.
		 */
		PUNCH_1,
		PUNCH_2,
		PUNCH_3,
		PUNCH_4,
		TICK,
		TOCK,
		BELL,
		MUSIC;
	}
	/* end region */

	/**
	 * Instantiates a new i punch scene manager.
	 */
	public iPunchSceneManager()
	{
		super();
		mLogTagName = "iPunchSceneManager";
	}
	
	
	

	/**
	 * Load preferences.
	 */
	public void loadPreferences()
	{
		SharedPreferences preferences = getPreferences();
		
		// Keys must match savePreferences exactly. First run gets 0 scores, full volume and sound
		// on. mTimedScore is never persisted.
		mEndlessScore	   = preferences.getInt(CONSTANTS.KEY_SCORE_ENDLESS, 0);
		
		mBestTimedScore = preferences.getInt(CONSTANTS.KEY_SCORE_BEST_TIMED, 0);
		
		mMusicVolume = preferences.getFloat(CONSTANTS.KEY_MUSIC_VOLUME, 1.0f);
		mSoundOn = preferences.getBoolean(CONSTANTS.KEY_SOUND_ON, true);
	}
	
	/**
	 * Save preferences.
	 */
	public void savePreferences()
	{
		SharedPreferences preferences = getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putInt(CONSTANTS.KEY_SCORE_ENDLESS, mEndlessScore);
		editor.putInt(CONSTANTS.KEY_SCORE_BEST_TIMED, mBestTimedScore);
		
		editor.putFloat(CONSTANTS.KEY_MUSIC_VOLUME, mMusicVolume);
		editor.putBoolean(CONSTANTS.KEY_SOUND_ON, mSoundOn);
		
		// commit writes synchronously; its success result is not checked.
		editor.commit();
	}
	
	/**
	 * Gets the preferences.
	 *
	 * @return the preferences
	 */
	private SharedPreferences getPreferences()
	{
		// Activity.getPreferences keys the file by the activity, so these values are shared only
		// with code reaching prefs through this activity.
		return npDisplay.instance().getActivity().getPreferences(Context.MODE_PRIVATE);
	}
	
	
	
	
	/**
	 * Load sounds. Throws an exception if something failed
	 */
	@Override
	protected void loadSounds() throws Exception
	{
		// mSoundInitialised is set only after every sound and the music load. If one constructor
		// throws, it stays false and earlier sounds remain assigned.
		mSoundTick = new npSimpleSound(R.raw.tick);
		mSoundTock = new npSimpleSound(R.raw.tock);
		mSoundBell = new npSimpleSound(R.raw.bell);
		mSoundPunch1 = new npSimpleSound(R.raw.punch1);
		// Enum slot and resource name differ: PUNCH_2..4 play punch4, punch8 and punch9.
		mSoundPunch2 = new npSimpleSound(R.raw.punch4);
		mSoundPunch3 = new npSimpleSound(R.raw.punch8);
		mSoundPunch4 = new npSimpleSound(R.raw.punch9);
		// MediaPlayer.create returns null on failure; startMusic checks for this and logs instead
		// of playing.
		mMusic = MediaPlayer.create(npDisplay.instance().getContext(), R.raw.music);
		mSoundInitialised = true;
	}
	
	/**
	 * Delete.
	 */
	public void delete()
	{
		deleteSounds();
	}
	
	/**
	 * Delete sounds.
	 */
	@Override
	protected void deleteSounds()
	{
		// Each sound is null-checked so this works after a partial load. Fields are nulled
		// afterwards, so a second call does nothing.
		if (mSoundTick != null)
			mSoundTick.delete();
		
		if (mSoundTock != null)
			mSoundTock.delete();
		
		if (mSoundBell != null)
			mSoundBell.delete();

		if (mSoundPunch1 != null)
			mSoundPunch1.delete();
		
		if (mSoundPunch2 != null)
			mSoundPunch2.delete();
		
		if (mSoundPunch3 != null)
			mSoundPunch3.delete();
		
		if (mSoundPunch4 != null)
			mSoundPunch4.delete();
		
		// After release the player cannot be reused; mMusic becomes null and startMusic then only
		// logs.
		if (mMusic != null)
			mMusic.release();
		
		mSoundTick = null;
		mSoundTock = null;
		mSoundBell = null;
		
		mSoundPunch1 = null;
		mSoundPunch2 = null;
		mSoundPunch3 = null;
		mSoundPunch4 = null;
		
		mMusic = null;
	}
	
	// Create Scene ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Creates the scene.
	 *
	 * @param aSceneParameters the a scene parameters
	 * @return the npScene
	 */
	@Override
	protected npScene createScene(npSceneParameters aSceneParameters)
	{
		npScene newScene = null;
		
		npSceneType type = aSceneParameters.getType();
		
		// Assertions are off unless enabled, so an unhandled type reaches default and null is
		// returned.
		assert type != npSceneType.NONE;
		
		switch (type)
		{
			case SPLASH:
			{
				newScene = new SplashScene();
				break;
			}
			
			case DATA:
			{
				// DATA, INGAME and MAIN_EVENT_SELECT scenes are cached; creating one again
				// replaces the cached reference.
				mDataScene = new DataScene();
				newScene = mDataScene;
				break;
			}	
			
			case LANDING:
			{
				newScene = new LandingScene();
				break;
			}
			
			case GENERIC_BACKGROUND:
			{
				// Each cast requires the parameters subclass to match its type, or a
				// ClassCastException is thrown.
				GenericBackgroundSceneParameters genericParameters = (GenericBackgroundSceneParameters)aSceneParameters;
				newScene = new GenericBackgroundScene(genericParameters.getSpriteSheet());
				break;
			}
			
			
			case OPTIONS:
			{
				OptionsSceneParameters optionsParameters = (OptionsSceneParameters)aSceneParameters;
				newScene = new OptionsScene(optionsParameters.getBackgroundsSpriteSheet(),
						optionsParameters.getButtonSpriteSheet(),
						optionsParameters.getUISpriteSheet());
				break;
			}
			
			case INGAME_PAUSE:
			{
				PauseSceneParameters pauseParameters = (PauseSceneParameters)aSceneParameters;
				newScene = new PauseScene(pauseParameters.mSpriteSheet);
				break;
			}
			
			case INGAME_BACKGROUND:
			{
				InGameBackgroundSceneParameters inGameBackgroundParameters = (InGameBackgroundSceneParameters)aSceneParameters;
				newScene = new InGameBackgroundScene(inGameBackgroundParameters.getSpriteSheet());
				break;
			}
			
			case INGAME:
			{
				InGameSceneParameters gameParameters = (InGameSceneParameters)aSceneParameters; 
				mInGameScene = new InGameScene(gameParameters.mGameMode, gameParameters.mSpriteSheet);
				newScene = mInGameScene;
				break;
			}
			
			case GAME_OVER:
			{
				GameOverSceneParameters gameOverParameters = (GameOverSceneParameters)aSceneParameters;
				newScene = new GameOverScene(gameOverParameters.getBackgroundsSpriteSheet(),
						gameOverParameters.getUISpriteSheet(),
						gameOverParameters.getButtonsSpriteSheet());
				break;
			}
			
			case MAIN_EVENT_SELECT:
			{
				MainEventsSceneParameters mainEventsParameters = (MainEventsSceneParameters)aSceneParameters;
				mMainEventsScene = new MainEventsScene(mainEventsParameters.getUISpriteSheet(), mainEventsParameters.getButtonsSpriteSheet());
				newScene = mMainEventsScene;
				break;
			}
			
			case INSTRUCTIONS:
			{
				InstructionsSceneParameters instructionsParameters = (InstructionsSceneParameters)aSceneParameters;
				newScene = new InstructionsScene(instructionsParameters.getGameMode(), 
										instructionsParameters.getInstructionsSpriteSheet(), 
										instructionsParameters.getUISpriteSheet());
				break;
			}
			
			case COUNTDOWN:
			{
				CountDownSceneParameters countdownParameters = (CountDownSceneParameters)aSceneParameters;
				newScene = new CountDownScene(countdownParameters.getSpriteSheet());
				break;
			}
			
			default:
			{
				// Returns null for any type without a case here.
				Log.e(CONSTANTS.APP_NAME, "Scene was asked to be created that hasn't been added to " + mLogTagName + ".createScene() yet...FAIL!");
				assert(false);
				break;
			}
		}
		
		return newScene;
	}
	
	
	
	// NOTE: ///////////////////////////////////////////////////////////////////////////////////////
	// The below functions push scenes onto the stack, passing them the sprite sheets they need
	// through their scene parameters, which createScene() turns into scenes
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	// Setup Scenes ///////////////////////////////////////////////////////////////////////////////
	/**
	 * Calls pushScene() with the first scene to load
	 *
	 * @return true, if successful
	 */
	@Override
	protected boolean setupScenes()
	{
		// first scene to load on creation
		pushScene(new SplashSceneParameters());
		
		// return we have setup successfully
		return true;
	}
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Load landing screen.
	 */
	public void loadLandingScreen()
	{
		pushScene(new LandingSceneParameters());
	}
	
	/**
	 * Calls the scene manager to load and hook up all required data
	 */
	public void loadUIData()
	{
		pushScene(new DataSceneParameters());
	}
	
	
	// load the main UI
	/**
	 * Load ui.
	 */
	public void loadUI()
	{
		// relies on the cached data scene having been created
		pushScene(new GenericBackgroundSceneParameters(mDataScene.getBackgroundsSpriteSheet()));
		// Scenes stack in push order, so the background goes first and main events sits above it.
		pushScene(new MainEventsSceneParameters(mDataScene.getMainEventsSpriteSheet(), mDataScene.getButtonsSpriteSheet()));
	}
	
	/**
	 * Load game.
	 *
	 * @param aGameMode the a game mode
	 */
	public void loadGame(InGameScene.GameMode aGameMode)
	{
		// Pushed bottom to top: background, game, then instructions over the game. Every load
		// method here needs mDataScene created by the DATA scene first.
		pushScene(new InGameBackgroundSceneParameters(mDataScene.getBackgroundsSpriteSheet()));
		pushScene(new InGameSceneParameters(aGameMode, mDataScene.getInGameSpriteSheet()));
		// The main events sheet is passed as the instructions scene's UI sheet; the same sheet
		// serves as UI sheet for options and game over.
		pushScene(new InstructionsSceneParameters(mDataScene.getInstructionsSpriteSheet(), mDataScene.getMainEventsSpriteSheet(), aGameMode));
	}
	
	/**
	 * Load count down.
	 */
	public void loadCountDown()
	{
		pushScene(new CountDownSceneParameters(mDataScene.getInGameSpriteSheet()));
	}
	
	/**
	 * Load pause screen.
	 */
	public void loadPauseScreen()
	{
		pushScene(new PauseSceneParameters(mDataScene.getInGamePauseSpriteSheet()));
	}
	
	/**
	 * Load options screen.
	 */
	public void loadOptionsScreen()
	{
		pushScene(new OptionsSceneParameters(mDataScene.getBackgroundsSpriteSheet(), mDataScene.getButtonsSpriteSheet(), mDataScene.getMainEventsSpriteSheet()));
	}
	
	/**
	 * Load game over screen.
	 */
	public void loadGameOverScreen()
	{	
		pushScene(new GameOverSceneParameters(mDataScene.getBackgroundsSpriteSheet(), mDataScene.getMainEventsSpriteSheet(), mDataScene.getButtonsSpriteSheet()));
	}
	
	/**
	 * Gets the in game scene.
	 *
	 * @return the in game scene
	 */
	public InGameScene getInGameScene()
	{
		return mInGameScene;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	// Data Scene specific functions
	
	/**
	 * Sets the data scene loaded.
	 *
	 * @param aLoaded the new data scene loaded
	 */
	public void setDataSceneLoaded(boolean aLoaded)
	{
		mDataSceneLoaded = aLoaded;
	}
	
	/**
	 * Gets the data scene loaded.
	 *
	 * @return the data scene loaded
	 */
	public boolean getDataSceneLoaded()
	{
		return mDataSceneLoaded;
	}
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	// Score setters / getters
	/**
	 * Gets the timed score.
	 *
	 * @return the timed score
	 */
	public int getTimedScore()
	{
		return mTimedScore;
	}
	
	/**
	 * Sets the timed score.
	 *
	 * @param aScore the new timed score
	 */
	public void setTimedScore(int aScore)
	{
		mTimedScore = aScore;
	}
	
	/**
	 * Gets the best timed score.
	 *
	 * @return the best timed score
	 */
	public int getBestTimedScore()
	{
		return mBestTimedScore;
	}
	
	/**
	 * Sets the best timed score.
	 *
	 * @param aBestScore the new best timed score
	 */
	public void setBestTimedScore(int aBestScore)
	{
		mBestTimedScore = aBestScore;
	}
	
	/**
	 * Gets the endless score.
	 *
	 * @return the endless score
	 */
	public int getEndlessScore()
	{
		return mEndlessScore;
	}
	
	/**
	 * Sets the endless score.
	 *
	 * @param aScore the new endless score
	 */
	public void setEndlessScore(int aScore)
	{
		mEndlessScore = aScore;
	}
	
	public boolean getSoundOn()
	{
		return mSoundOn;
	}
	// score setters / getters end ////////////////////////////////////////////////////////////////
	
	/**
	 * Sets the sound.
	 *
	 * @param aOn the new sound
	 */
	public void setSound(boolean aOn)
	{
		// mMusicVolume is kept while muted, so turning sound back on restores the last volume.
		mSoundOn = aOn;
		if (mMusic == null)
			return;	// no music loaded; startMusic applies mSoundOn to the next one
		if (mSoundOn)
			mMusic.setVolume(mMusicVolume, mMusicVolume);	// set music back to its original value
		else
			mMusic.setVolume(0.0f, 0.0f);	// silence music
	}
	
	/**
	 * Sets the music volume.
	 *
	 * @param aVolume the new music volume
	 */
	public void setMusicVolume(float aVolume)
	{
		// With sound off, the new volume is only stored and takes effect when sound is turned on.
		mMusicVolume = aVolume;
		if (mSoundOn && mMusic != null)
			mMusic.setVolume(mMusicVolume, mMusicVolume);
	}
	
	/**
	 * Gets the music volume.
	 *
	 * @return the music volume
	 */
	public float getMusicVolume()
	{
		return mMusicVolume;
	}
	

	// Plays a random variation of punch sound effect on hit
	/**
	 * Play punch.
	 */
	public void playPunch()
	{
		// random punch sound effect
		int randomSound = npUtilities.randomInt(4);
		
		// randomInt(4) should yield 0 to 3; any other value plays nothing.
		if (randomSound == 0)
			playSound(SoundEffect.PUNCH_1);
		else if (randomSound == 1)
			playSound(SoundEffect.PUNCH_2);
		else if (randomSound == 2)
			playSound(SoundEffect.PUNCH_3);
		else if (randomSound == 3)
			playSound(SoundEffect.PUNCH_4);
	}
	
	// alternates between the tick and tock sound
	/**
	 * Play tick tock.
	 */
	public void playTickTock()
	{
		// mTick starts false, so the first call plays TOCK.
		if (mTick)
			playSound(SoundEffect.TICK);
		else
			playSound(SoundEffect.TOCK);
		
		// swap bool
		mTick = !mTick;
	}
	
	/**
	 * Play end of game bell.
	 */
	public void playEndOfGameBell()
	{
		playSound(SoundEffect.BELL);
	}

	/**
	 * Plays the given sound effect if sound is turned on
	 *
	 * @param aSound the a sound
	 */
	private void playSound(SoundEffect aSound)
	{
		// if sound is turned off don't try to play a sound!
		if (!mSoundOn)
			return;
		
		npSimpleSound soundToPlay = null;
		
		// MUSIC has no case and falls to default, which logs "Failed to find sound"; music goes
		// through mMusic instead.
		switch (aSound)
		{
			case PUNCH_1:
			{
				soundToPlay = mSoundPunch1;
				break;
			}
		
			case PUNCH_2:
			{
				soundToPlay = mSoundPunch2;
				break;
			}
			
			case PUNCH_3:
			{
				soundToPlay = mSoundPunch3;
				break;
			}
			
			case PUNCH_4:
			{
				soundToPlay = mSoundPunch4;
				break;
			}
			
			case TICK:
			{
				soundToPlay = mSoundTick;
				break;
			}
			
			case TOCK:
			{
				soundToPlay = mSoundTock;
				break;
			}
			
			case BELL:
			{
				soundToPlay = mSoundBell;
				break;
			}
			
			default:
			{
				soundToPlay = null;
				break;
			}
		}
		
		// Sounds are null before loadSounds and after deleteSounds, so playing then only logs.
		if (soundToPlay != null)
		{
			// A failed play is only logged; callers are not told.
			if (!soundToPlay.play())
			{
				Log.e(CONSTANTS.APP_NAME, "Failed to play sound: " + aSound);
			}
		}
		else
		{
			Log.e(CONSTANTS.APP_NAME, "Failed to find sound");
		}
	}
	
	
	/**
	 * Gets the position of the options and info button.
	 *
	 * @return the options and info button position
	 */
	public Vec2 getOptionsAndInfoButtonPosition()
	{	
		// Returns the same static instance on every call, not a copy.
		return sOptionsButtonPos;
	}
	
	/**
	 * Gets the position of the back and pause button.
	 *
	 * @return the back and pause button position
	 */
	public Vec2 getBackAndPauseButtonPosition()
	{
		return sBackAndPauseButtonPos;
	}
	
	
	/**
	 * Start music.
	 */
	public void startMusic()
	{
		if (mMusic == null)
		{
			Log.e(CONSTANTS.APP_NAME, "iPunchSceneManger.startMusic() > mMusic is null abort");
			return;
		}
		
		// The isPlaying check keeps repeated calls from restarting the track. The volume below is
		// applied on every call.
		if(!mMusic.isPlaying())
		{
			mMusic.setLooping (true);
			mMusic.start();
		}
		if (!mSoundOn)
			mMusic.setVolume(0.0f, 0.0f);
		else
			mMusic.setVolume(mMusicVolume, mMusicVolume);
	}
	
	/**
	 * Stop music.
	 */
	public void stopMusic()
	{
		// Only mutes; playback continues, so startMusic later restores volume without restarting
		// the track.
		if  (mMusic != null)
			mMusic.setVolume(0.0f, 0.0f);
	}
}
