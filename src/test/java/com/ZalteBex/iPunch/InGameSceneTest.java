/*
 * Drives InGameScene directly with touches and updates and reads the scores from the scene
 * manager, covering drag hits, quick jabs, the pause after a hit, mode rules and the countdown.
 * The display maps the 800x480 screen one to one onto the virtual screen, so touch coordinates are
 * virtual ones. Each test starts from a new manager, so every score starts at 0.
 */
package com.ZalteBex.iPunch;

import static org.junit.Assert.assertEquals;

import com.ZalteBex.SpriteSheet.ingame_scene;
import com.ZalteBex.device.NoGL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The fight's rules, with touches in 800x480 screen pixels: the bag rests at the screen's centre,
 * 100 pixels round.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InGameSceneTest
{
	iPunchSceneManager mManager;
	Fakes.Sheet mSheet = new Fakes.Sheet();

	@Before
	public void screen()
	{
		npDisplay.instance().setGl(NoGL.create());
		npDisplay.instance().setRealWindowRect(new npRectangle(0, 0, 800, 480));
		npDisplay.instance().setVirtualWindowRect(new npRectangle(0, 0, 800, 480));
		mManager = new iPunchSceneManager();
	}

	InGameScene fight(InGameScene.GameMode mode)
	{
		InGameScene scene = new InGameScene(mode, mSheet);
		// Scenes start outside the fight; tests that want scoring set it, and
		// nothingHappensOutsideTheFight leaves it unset.
		scene.setGameState(InGameScene.GameState.FIGHT);
		return scene;
	}

	void move(InGameScene scene, int x)
	{
		scene.touchMove(0, 0, 0, x, 240);
	}

	@Test
	public void aDragScoresWhenItEntersTheBagThenIgnoresFiveFrames()
	{
		InGameScene scene = fight(InGameScene.GameMode.FREE);
		scene.touchDown(0, 100, 240);
		// Only one point results from these three moves into the bag.
		move(scene, 250);
		move(scene, 330);
		move(scene, 350);
		assertEquals(1, mManager.getEndlessScore());

		// Each frame of 1/60 s, leaving the bag and coming back in scores nothing. After five such
		// frames the same move scores again.
		for (int frame = 0; frame < 5; frame++)
		{
			move(scene, 150);
			move(scene, 420);
			assertEquals(1, mManager.getEndlessScore());
			scene.update(1.0f / 60.0f);
		}
		move(scene, 150);
		move(scene, 420);
		assertEquals(2, mManager.getEndlessScore());
	}

	@Test
	public void aQuickTapOnTheBagJabsAndAHeldOneDoesNot()
	{
		InGameScene scene = fight(InGameScene.GameMode.FREE);
		// A tap held 0.1 s on the bag's centre jabs. One held 0.5 s does not, nor does a quick tap
		// at x 700, 300 from the centre and off the bag.
		scene.update(1.0f);
		scene.touchDown(0, 400, 240);
		scene.update(0.1f);
		scene.touchUp(0, 0, 0, 400, 240);
		assertEquals(1, mManager.getEndlessScore());

		scene.touchDown(0, 400, 240);
		scene.update(0.5f);
		scene.touchUp(0, 0, 0, 400, 240);
		scene.touchDown(0, 700, 240);
		scene.touchUp(0, 0, 0, 700, 240);
		assertEquals(1, mManager.getEndlessScore());
	}

	@Test
	public void onlyATimedGameSetsTheBestTimedScore()
	{
		InGameScene free = fight(InGameScene.GameMode.FREE);
		free.touchDown(0, 400, 240);
		free.touchUp(0, 0, 0, 400, 240);
		assertEquals(0, mManager.getBestTimedScore());
		// A free game raises the timed score but never the best timed score.
		assertEquals(1, mManager.getTimedScore());

		mManager.setBestTimedScore(1);
		InGameScene timed = fight(InGameScene.GameMode.TIMED);
		timed.touchDown(0, 400, 240);
		timed.touchUp(0, 0, 0, 400, 240);
		// The best score stays 1 after the first timed jab, so the new scene's timed count began
		// again at 0.
		assertEquals(1, mManager.getBestTimedScore());
		for (int frame = 0; frame < 6; frame++)
		{
			timed.update(0.01f);
		}
		timed.touchDown(0, 400, 240);
		timed.touchUp(0, 0, 0, 400, 240);
		// The second jab makes the timed score 2, above the best of 1. The endless score counts
		// every game: 1 free plus 2 timed gives 3.
		assertEquals(2, mManager.getBestTimedScore());
		assertEquals(3, mManager.getEndlessScore());
	}

	@Test
	public void nothingHappensOutsideTheFight()
	{
		// Without FIGHT, jabs, a drag into the bag and 40 s of updates score nothing.
		InGameScene scene = new InGameScene(InGameScene.GameMode.TIMED, mSheet);
		scene.touchDown(0, 400, 240);
		scene.touchUp(0, 0, 0, 400, 240);
		scene.touchDown(0, 100, 240);
		move(scene, 330);
		scene.update(40.0f);
		assertEquals(0, mManager.getEndlessScore());
	}

	@Test
	public void theCountdownShowsThreeTwoOneGoShrinkingThenStartsTheFight()
	{
		// The game scene is built through the manager, which lets the countdown later set this
		// scene's state.
		InGameScene game = (InGameScene)mManager.createScene(new InGameSceneParameters(InGameScene.GameMode.TIMED, mSheet));
		CountDownScene countdown = new CountDownScene(mSheet);
		int[] expected = { ingame_scene.SPR_COUNTDOWN_3, ingame_scene.SPR_COUNTDOWN_2, ingame_scene.SPR_COUNTDOWN_1, ingame_scene.SPR_COUNTDOWN_GO };
		float[] scales = { 0.75f, 0.75f, 0.75f, 1.0f };
		// The first update of 0.25 s and the later ones of 1.0 s put each render a quarter second
		// into its stage. There the numbers show at 0.75 and GO at 1.0. After the fourth update,
		// 4.25 s in, the fight starts.
		countdown.update(0.25f);
		for (int stage = 0; stage < 4; stage++)
		{
			countdown.render();
			assertEquals(expected[stage], (int)mSheet.mDrawn.get(mSheet.mDrawn.size() - 1));
			assertEquals(scales[stage], mSheet.mScale, 0.001f);
			assertEquals(InGameScene.GameState.PAUSED, game.getGameState());
			countdown.update(1.0f);
		}
		assertEquals(InGameScene.GameState.FIGHT, game.getGameState());
	}
}
