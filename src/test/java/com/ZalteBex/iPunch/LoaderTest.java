package com.ZalteBex.iPunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.ZalteBex.SpriteSheet.buttons;
import com.ZalteBex.SpriteSheet.ingame_scene;
import com.ZalteBex.device.NoGL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LoaderTest
{
	iPunchSceneManager mManager;

	@Before
	public void display()
	{
		npDisplay.instance().setGl(NoGL.create());
		npDisplay.instance().setContext(RuntimeEnvironment.getApplication());
		mManager = new iPunchSceneManager();
	}

	@After
	public void restore()
	{
		npDisplay.instance().setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void theSheetsLoadTheirRecords() throws Exception
	{
		DataScene data = new DataScene();
		assertTrue(mManager.getDataSceneLoaded());
		npSpriteSheet game = data.getInGameSpriteSheet();
		assertEquals(ingame_scene.SPR_PUNCHBAG2_WIDTH, game.getWidth(ingame_scene.SPR_PUNCHBAG2));
		assertEquals(ingame_scene.SPR_BLACKBOARD_WIDTH, game.getWidth(ingame_scene.SPR_BLACKBOARD));
		assertEquals(80, data.getButtonsSpriteSheet().getHeight(buttons.SPR_SHARE_BUTTON));
	}

	@Test
	public void aMissingChunkIsLoggedAndTheDataSceneReportsNoLoad()
	{
		// A context whose assets are Android's own, without the game's chunks
		npDisplay.instance().setContext(new ContextWrapper(RuntimeEnvironment.getApplication())
		{
			@Override
			public AssetManager getAssets()
			{
				return Resources.getSystem().getAssets();
			}
		});
		new DataScene();
		assertFalse(mManager.getDataSceneLoaded());
		assertTrue(ShadowLog.getLogsForTag("iPunch").get(1).msg.startsWith("Failed to load the assets file"));
	}
}
