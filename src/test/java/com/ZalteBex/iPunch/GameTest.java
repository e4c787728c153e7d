/*
 * Plays the whole game on a Phone with an 800x480 landscape screen, through taps, drags, frames
 * and lifecycle moves. Each test checks the scene stack, sounds, music, ads, mails started and
 * saved preferences. Every test begins from the @Before switchOn: a fresh activity with the splash
 * scene on top. The helpers chain, with toMenu reaching the main events menu and toFight going on
 * from there into a running fight of the chosen mode. The manager and its sounds are read through
 * npDisplay and by field name, so assertions see the live objects the activity uses.
 */
package com.ZalteBex.iPunch;

import static com.ZalteBex.device.Phone.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ZalteBex.device.Phone;
import com.adwhirl.AdWhirlLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * One test a job, played as a player plays it: touches on the 800x480 screen, frames drawn with
 * the GL stand-in. Screen (400, 240) is the centre of the virtual screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest
{
	// Screen positions of what the player taps
	static final int[] START = { 650, 390 }, RAPID_PUNCH = { 250, 315 }, MEGA_PUNCH = { 550, 315 };
	/**
	 * Some spots serve several screens: BACK_OR_PAUSE is back in menus and pause in the fight, and
	 * OPTIONS is also tapped on the game-over screen.
	 */
	static final int[] OPTIONS = { 725, 40 }, BACK_OR_PAUSE = { 75, 40 }, PUNCH = { 400, 355 };
	static final int[] RESUME = { 400, 195 }, RESTART = { 400, 295 }, QUIT = { 400, 395 };
	static final int[] PLAY_AGAIN = { 250, 365 }, MAIN_EVENTS = { 550, 365 };
	/**
	 * These three are taps on the options screen.
	 */
	static final int[] SOUND = { 250, 240 }, FEEDBACK = { 550, 390 }, SHARE = { 250, 390 };

	Phone mPhone = new Phone();

	@Before
	public void switchOn()
	{
		mPhone.switchOn();
	}

	iPunchSceneManager manager()
	{
		// The manager is whatever npDisplay holds now, so after another Phone switches on it is
		// that phone's manager.
		return (iPunchSceneManager)npDisplay.instance().getSceneManager();
	}

	npScene top() throws Exception
	{
		// Index 0 is the topmost scene, index 1 the one beneath it.
		return mPhone.scenes().get(0);
	}

	void tap(int[] at)
	{
		mPhone.tap(at[0], at[1]);
	}

	void toMenu()
	{
		// Three frames and one tap on START leave the main events menu on top, as
		// startButtonOpensTheMenuWithAdsAndMusic checks.
		mPhone.frames(3);
		tap(START);
	}

	void toFight(int[] mode)
	{
		toMenu();
		tap(mode);
		tap(PUNCH);
		// A timed game runs a countdown first: 230 frames still show it and 250 end it. A free
		// game fights at once. The == compares array identity, so only the RAPID_PUNCH constant
		// itself takes the long wait.
		mPhone.frames(mode == RAPID_PUNCH ? 250 : 1);
	}

	// How often one of the scene manager's sounds (mSoundTick, mSoundBell, ...) was played
	int played(String sound, int resource) throws Exception
	{
		// Each sound field holds its own SoundPool, whose shadow counts playbacks of one resource
		// id.
		SoundPool pool = (SoundPool)field(field(manager(), sound), "mSoundPool");
		return shadowOf(pool).getResourcePlaybacks(resource).size();
	}

	int punches() throws Exception
	{
		// A punch plays one of four sounds, so the sum counts it whichever was picked.
		return played("mSoundPunch1", R.raw.punch1) + played("mSoundPunch2", R.raw.punch4)
			+ played("mSoundPunch3", R.raw.punch8) + played("mSoundPunch4", R.raw.punch9);
	}

	MediaPlayer music() throws Exception
	{
		return (MediaPlayer)field(manager(), "mMusic");
	}

	SharedPreferences preferences()
	{
		return mPhone.mActivity.getPreferences(Context.MODE_PRIVATE);
	}

	void assertNoErrorLogged()
	{
		for (ShadowLog.LogItem log : ShadowLog.getLogs())
		{
			// Only errors tagged iPunch, starting with np or containing Scene fail the test;
			// errors from other libraries pass.
			assertFalse(log.tag + ": " + log.msg, log.type == Log.ERROR && log.tag.matches("iPunch|np.*|.*Scene.*"));
		}
	}

	@Test
	public void startOpensFullScreenLandscapeWithItsLayoutAndPreferences() throws Exception
	{
		// The values are written before switching on again, so the new start reads them into the
		// manager.
		RuntimeEnvironment.getApplication().getSharedPreferences("StartUp", Context.MODE_PRIVATE).edit()
			.putInt("ScoreEndless", 12).putInt("ScoreBestTimed", 7).putFloat("MusicVolume", 0.5f).putBoolean("SoundOn", false).commit();
		mPhone.switchOn();

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mPhone.mActivity.getRequestedOrientation());
		assertTrue((mPhone.mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View view = mPhone.mActivity.findViewById(R.id.scene_manager_view);
		// The layout's view drives the same manager that npDisplay hands out.
		assertSame(manager(), ((npSceneManagerView)view).mSceneManager);
		assertNotNull(mPhone.mActivity.findViewById(R.id.adlayout));
		assertEquals(12, manager().getEndlessScore());
		assertEquals(7, manager().getBestTimedScore());
		assertEquals(0.5f, manager().getMusicVolume(), 0.0f);
		assertFalse(manager().getSoundOn());
	}

	@Test
	public void splashShowsRemovesAdsThenPushesTheLandingPage() throws Exception
	{
		toMenu();
		ViewGroup ads = mPhone.mActivity.findViewById(R.id.adlayout);
		assertEquals(1, ads.getChildCount());
		// Pausing and resuming from the menu drops the game back to the splash, which empties the
		// ad layout.
		mPhone.move(new String[] { "pause" });
		mPhone.move(new String[] { "resume" });

		assertTrue(top() instanceof SplashScene);
		assertEquals(0, ads.getChildCount());
		mPhone.frames(1);
		assertTrue(top() instanceof LandingScene);
	}

	@Test
	public void loadingEnablesStartOnlyOnceTheDataSceneLoadedEverySheet() throws Exception
	{
		assertTrue(top() instanceof SplashScene);
		mPhone.frames(1);
		assertTrue(top() instanceof LandingScene);
		mPhone.touch(MotionEvent.ACTION_DOWN, START[0], START[1]);
		mPhone.touch(MotionEvent.ACTION_UP, START[0], START[1]);
		mPhone.frames(2);
		assertTrue(mPhone.scenes().get(1) instanceof LandingScene);

		assertTrue(top() instanceof DataScene);
		assertTrue(manager().getDataSceneLoaded());
		DataScene data = (DataScene)top();
		// 30 sprites means one for each index 0 to 29 of ingame_scene.
		assertEquals(30, data.getInGameSpriteSheet().getNumSprites());
		assertNotNull(data.getInstructionsSpriteSheet());
		assertNotNull(data.getInGamePauseSpriteSheet());
		assertNotNull(data.getBackgroundsSpriteSheet());
		assertNotNull(data.getMainEventsSpriteSheet());
		assertNotNull(data.getButtonsSpriteSheet());
		assertNoErrorLogged();
		// Once every sheet has loaded, START opens the menu.
		tap(START);
		assertTrue(top() instanceof MainEventsScene);
	}

	@Test
	public void startButtonOpensTheMenuWithAdsAndMusic() throws Exception
	{
		toMenu();

		assertTrue(top() instanceof MainEventsScene);
		assertTrue(mPhone.scenes().get(1) instanceof GenericBackgroundScene);
		ViewGroup ads = mPhone.mActivity.findViewById(R.id.adlayout);
		assertTrue(ads.getChildAt(0) instanceof AdWhirlLayout);
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
	}

	@Test
	public void mainMenuOpensTimedAndFreeGamesUnderInstructionsAndOptions() throws Exception
	{
		toMenu();
		tap(RAPID_PUNCH);
		assertTrue(top() instanceof InstructionsScene);
		assertTrue(mPhone.scenes().get(2) instanceof InGameBackgroundScene);
		// RAPID_PUNCH picks the timed mode and MEGA_PUNCH the free one.
		assertEquals(InGameScene.GameMode.TIMED, manager().getInGameScene().getGameMode());

		// Back from the instructions returns to the menu, so the next tap reaches its buttons.
		tap(BACK_OR_PAUSE);
		tap(MEGA_PUNCH);
		assertTrue(top() instanceof InstructionsScene);
		assertEquals(InGameScene.GameMode.FREE, manager().getInGameScene().getGameMode());

		tap(BACK_OR_PAUSE);
		tap(OPTIONS);
		assertTrue(top() instanceof OptionsScene);
	}

	@Test
	public void instructionsPunchStartsTheCountdownOrTheFightAndBackReturns() throws Exception
	{
		toMenu();
		tap(MEGA_PUNCH);
		tap(BACK_OR_PAUSE);
		assertTrue(top() instanceof MainEventsScene);

		tap(MEGA_PUNCH);
		tap(PUNCH);
		assertSame(manager().getInGameScene(), top());
		// A free game skips the countdown and goes straight to the fight.
		assertEquals(InGameScene.GameState.FIGHT, manager().getInGameScene().getGameState());

		// Pause and then quit lead back to the menu, where a timed game then opens with a
		// countdown.
		tap(BACK_OR_PAUSE);
		tap(QUIT);
		tap(RAPID_PUNCH);
		tap(PUNCH);
		assertTrue(top() instanceof CountDownScene);
	}

	@Test
	public void countdownThenTheFightBegins() throws Exception
	{
		toMenu();
		tap(RAPID_PUNCH);
		tap(PUNCH);
		// At 60 frames to a second, 230 frames is about 3.8 s and 250 about 4.2 s, bracketing the
		// countdown's four one-second stages.
		mPhone.frames(230);
		assertTrue(top() instanceof CountDownScene);
		assertEquals(InGameScene.GameState.PAUSED, manager().getInGameScene().getGameState());

		mPhone.frames(20);
		assertSame(manager().getInGameScene(), top());
		assertEquals(InGameScene.GameState.FIGHT, manager().getInGameScene().getGameState());
	}

	@Test
	public void blowsScorePlayAPunchAndSwingTheBag() throws Exception
	{
		// The endless score starts at 40 while the timed score starts at 0, so one blow shows as
		// 41 and 1.
		manager().setEndlessScore(40);
		toFight(RAPID_PUNCH);
		int punches = punches();
		// The drag crosses the screen's centre, where the bag hangs, and so lands one blow.
		mPhone.drag(150, 240, 650, 240);
		assertEquals(punches + 1, punches());
		assertEquals(1, manager().getTimedScore());
		assertEquals(1, manager().getBestTimedScore());
		assertEquals(41, manager().getEndlessScore());
		assertTrue(((Vec3)field(manager().getInGameScene(), "mVel")).magnitude() > 0.0f);

		// Ten frames let the pause after the drag's hit pass, so the quick tap on the bag counts
		// as a second blow.
		mPhone.frames(10);
		mPhone.tap(400, 240);
		assertEquals(2, manager().getTimedScore());
		assertEquals(punches + 2, punches());
	}

	@Test
	public void timedClockTicksThenTheBellAndGameOverWithTheScores() throws Exception
	{
		toFight(RAPID_PUNCH);
		mPhone.drag(150, 240, 650, 240);
		// Thirty seconds of frames give 30 tick or tock sounds and no bell; one more second rings
		// the bell and puts the game-over screen over the menu.
		mPhone.frames(60 * 30);
		assertSame(manager().getInGameScene(), top());
		assertEquals(30, played("mSoundTick", R.raw.tick) + played("mSoundTock", R.raw.tock));
		assertEquals(0, played("mSoundBell", R.raw.bell));

		mPhone.frames(60);
		assertTrue(top() instanceof GameOverScene);
		assertTrue(mPhone.scenes().get(1) instanceof MainEventsScene);
		assertEquals(1, played("mSoundBell", R.raw.bell));
		assertEquals(1, manager().getTimedScore());
		assertEquals(1, manager().getBestTimedScore());
	}

	@Test
	public void gameOverButtonsWorkAfterTwoSeconds() throws Exception
	{
		toFight(RAPID_PUNCH);
		// A tap on PLAY_AGAIN right after the bell is ignored; 120 frames later (two seconds) the
		// buttons answer.
		mPhone.frames(60 * 31);
		tap(PLAY_AGAIN);
		assertTrue(top() instanceof GameOverScene);

		mPhone.frames(120);
		tap(OPTIONS);
		assertTrue(top() instanceof OptionsScene);
		tap(BACK_OR_PAUSE);
		tap(PLAY_AGAIN);
		assertTrue(top() instanceof InstructionsScene);
		// Playing again keeps the mode of the game just played.
		assertEquals(InGameScene.GameMode.TIMED, manager().getInGameScene().getGameMode());

		tap(PUNCH);
		// These frames cover the countdown, the 30-second round, the bell and the two-second wait
		// before game-over buttons answer.
		mPhone.frames(60 * 38);
		tap(MAIN_EVENTS);
		assertTrue(top() instanceof MainEventsScene);
	}

	@Test
	public void pauseSavesAndOffersResumeRestartAndQuit() throws Exception
	{
		toFight(MEGA_PUNCH);
		mPhone.drag(150, 240, 650, 240);
		tap(BACK_OR_PAUSE);
		assertTrue(top() instanceof PauseScene);
		assertEquals(InGameScene.GameState.PAUSED, manager().getInGameScene().getGameState());
		// Pausing saves the endless score, here 1 from the drag.
		assertEquals(1, preferences().getInt("ScoreEndless", 0));

		tap(RESUME);
		assertSame(manager().getInGameScene(), top());
		assertEquals(InGameScene.GameState.FIGHT, manager().getInGameScene().getGameState());

		InGameScene game = manager().getInGameScene();
		tap(BACK_OR_PAUSE);
		tap(RESTART);
		assertTrue(top() instanceof InstructionsScene);
		// Restart builds a new game scene with the old one's mode.
		assertNotSame(game, manager().getInGameScene());
		assertEquals(InGameScene.GameMode.FREE, manager().getInGameScene().getGameMode());
		assertEquals(7, mPhone.scenes().size());

		tap(PUNCH);
		tap(BACK_OR_PAUSE);
		tap(QUIT);
		assertTrue(top() instanceof MainEventsScene);
	}

	@Test
	public void optionsToggleSoundSetTheVolumeAndOpenTheMailChoosers() throws Exception
	{
		toMenu();
		tap(OPTIONS);
		tap(SOUND);
		assertFalse(manager().getSoundOn());
		// Sound off silences the music, and sound on restores it to the music volume, 1.0 at this
		// point.
		assertEquals(0.0f, shadowOf(music()).getLeftVolume(), 0.0f);
		tap(SOUND);
		assertTrue(manager().getSoundOn());
		assertEquals(1.0f, shadowOf(music()).getLeftVolume(), 0.0f);

		// Dragging the volume nub sets the music volume, and the player follows it.
		mPhone.drag(650, 265, 550, 265);
		assertEquals(0.5f, manager().getMusicVolume(), 0.01f);
		assertEquals(manager().getMusicVolume(), shadowOf(music()).getLeftVolume(), 0.0f);

		// Feedback opens a chooser wrapping a mail to send, and share does the same with text that
		// mentions download.
		tap(FEEDBACK);
		Intent chooser = shadowOf(mPhone.mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		tap(SHARE);
		mail = shadowOf(mPhone.mActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("download"));

		tap(BACK_OR_PAUSE);
		assertTrue(top() instanceof MainEventsScene);
	}

	@Test
	public void optionsWorkWhenTheMusicFailedToLoad() throws Exception
	{
		// With no media info the player fails to load, so after a stop and start the manager has
		// no music. Sound toggles and volume still work without it.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> null);
		mPhone.move(new String[] { "stop" });
		mPhone.move(new String[] { "start" });
		assertNull(music());
		toMenu();
		tap(OPTIONS);
		tap(SOUND);
		assertFalse(manager().getSoundOn());
		tap(SOUND);
		mPhone.drag(650, 265, 550, 265);
		assertTrue(manager().getSoundOn());
		assertEquals(0.5f, manager().getMusicVolume(), 0.01f);
	}

	@Test
	public void preferencesAreSavedOnStopAndComeBackOnTheNextStart() throws Exception
	{
		toFight(RAPID_PUNCH);
		mPhone.drag(150, 240, 650, 240);
		manager().setMusicVolume(0.25f);
		manager().setSound(false);
		// Stopping saves the scores, volume and sound setting. The next phone's start loads them
		// into the manager that manager() now returns.
		mPhone.move(new String[] { "stop" });

		Phone next = new Phone();
		next.switchOn();
		assertNotSame(mPhone.mActivity, next.mActivity);
		assertEquals(1, manager().getBestTimedScore());
		assertEquals(1, manager().getEndlessScore());
		assertEquals(0.25f, manager().getMusicVolume(), 0.0f);
		assertFalse(manager().getSoundOn());
	}

	@Test
	public void lifecycleStopFreesSoundsAndANewSurfaceReloadsFromTheSplash() throws Exception
	{
		toMenu();
		MediaPlayer music = music();
		// Stop silences the music, frees the sounds and saves preferences, with an endless score
		// of 0 since nothing was hit.
		mPhone.move(new String[] { "stop" });
		assertEquals(0.0f, shadowOf(music).getLeftVolume(), 0.0f);
		assertNull(field(manager(), "mSoundTick"));
		assertNull(music());
		assertEquals(0, preferences().getInt("ScoreEndless", -1));

		mPhone.move(new String[] { "start" });
		// Start reloads the sounds and music and puts the splash back on top.
		assertTrue(((npSimpleSound)field(manager(), "mSoundTick")).getLoaded());
		assertNotNull(music());
		assertTrue(top() instanceof SplashScene);

		mPhone.frames(3);
		tap(START);
		// Pausing and resuming from the menu throws the stack away down to a lone splash scene.
		mPhone.move(new String[] { "pause" });
		mPhone.move(new String[] { "resume" });
		assertEquals(1, mPhone.scenes().size());
		assertTrue(top() instanceof SplashScene);
	}
}
