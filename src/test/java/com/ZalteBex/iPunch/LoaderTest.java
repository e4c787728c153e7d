/*
 * Checks that the sprite sheets and in-game chunks load from the app's assets. DataScene builds
 * every sheet and tells the manager it loaded, a chunk read in small pieces is copied whole, a
 * texture binds again after another was set up, and a missing chunk is logged with no load
 * reported. npDisplay is one shared instance, so each test sets its GL and context first and the
 * context is put back afterwards.
 */
package com.ZalteBex.iPunch;

import static com.ZalteBex.device.Phone.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.ZalteBex.SpriteSheet.buttons;
import com.ZalteBex.SpriteSheet.ingame_scene;
import com.ZalteBex.device.NoGL;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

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
		// aMissingChunkIsLoggedAndTheDataSceneReportsNoLoad replaces the shared context, so it is
		// reset for later tests.
		npDisplay.instance().setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void theSheetsLoadTheirRecords() throws Exception
	{
		DataScene data = new DataScene();
		// Building a DataScene loads its sheets and reports the load to the manager.
		assertTrue(mManager.getDataSceneLoaded());
		npSpriteSheet game = data.getInGameSpriteSheet();
		assertEquals(ingame_scene.SPR_PUNCHBAG2_WIDTH, game.getWidth(ingame_scene.SPR_PUNCHBAG2));
		assertEquals(ingame_scene.SPR_BLACKBOARD_WIDTH, game.getWidth(ingame_scene.SPR_BLACKBOARD));
		assertEquals(80, data.getButtonsSpriteSheet().getHeight(buttons.SPR_SHARE_BUTTON));

		// The in-game sheets report their load
		final boolean[] loaded = { false };
		InGameAssets assets = new InGameAssets()
		{
			@Override
			protected boolean load() throws Exception
			{
				// The override keeps what load returns so the test can see that construct ran it.
				return loaded[0] = super.load();
			}
		};
		assets.setFileNames(new String[] { "ingame1.dab", "ingame2.dab", "ingame3.dab", "ingame4.dab", "ingame5.dab", "ingame6.dab" });
		assets.construct();
		assertTrue(loaded[0]);
	}

	@Test
	public void aChunkThatArrivesInPiecesIsCopiedWhole() throws Exception
	{
		npSpriteSheetResource resource = new npSpriteSheetResource();
		File file = File.createTempFile("chunk", ".tmp");
		file.deleteOnExit();
		resource.mRAFFile = new RandomAccessFile(file, "rw");
		// Each read yields at most 100 bytes, so the 300 bytes arrive in three pieces and all must
		// be copied.
		InputStream pieces = new ByteArrayInputStream(new byte[300])
		{
			@Override
			public synchronized int read(byte[] buffer, int offset, int length)
			{
				return super.read(buffer, offset, Math.min(length, 100));
			}
		};
		// populateRAFFile is private, so it is reached by reflection.
		Method populate = npResource.class.getDeclaredMethod("populateRAFFile", InputStream.class);
		populate.setAccessible(true);
		assertTrue((Boolean)populate.invoke(resource, pieces));
		assertEquals(300, resource.mRAFFile.length());
		resource.mRAFFile.close();
	}

	@Test
	public void aTextureBindsAgainAfterAnotherWasInitialised() throws Exception
	{
		final List<Integer> bound = new ArrayList<Integer>();
		// The proxy GL records the texture id of each glBindTexture call and returns 0 from int
		// methods and null from all others.
		GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) ->
		{
			if (method.getName().equals("glBindTexture"))
			{
				bound.add((Integer)args[1]);
			}
			return method.getReturnType() == int.class ? (Object)0 : null;
		});
		npDisplay.instance().setGl(gl);
		npTexture game = (npTexture)field(new DataScene().getInGameSpriteSheet(), "mTexture");
		game.bindTexture(gl);
		// A second DataScene sets up other textures between the two binds. Rebinding the first
		// must still issue exactly one glBindTexture.
		new DataScene();
		bound.clear();
		game.bindTexture(gl);
		assertEquals(1, bound.size());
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
		// The second log under the iPunch tag is the failure message.
		assertTrue(ShadowLog.getLogsForTag("iPunch").get(1).msg.startsWith("Failed to load the assets file"));
	}
}
