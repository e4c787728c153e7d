/*
 * Supplies a sprite sheet and scenes that draw nothing and write down what is done to them. Every
 * scene appends "name:event" strings to one static list, which events() compares in full and then
 * empties, so each check sees only what happened since the previous one. Parameters and Manager
 * let a scene manager be driven with scenes the test built itself.
 */
package com.ZalteBex.iPunch;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test doubles for the engine's rules: a sheet and scenes that write down what is done to them.
 */
class Fakes
{
	static List<String> sEvents = new ArrayList<String>();

	static void events(String... expected)
	{
		assertEquals(Arrays.asList(expected), sEvents);
		sEvents.clear();
	}

	// Sprites 0 and 1 are 200x40, the others 20x40; draws nothing, notes each sprite drawn
	static class Sheet extends npSpriteSheet
	{
		List<Integer> mDrawn = new ArrayList<Integer>();
		/**
		 * Only the last blit's x scale is kept.
		 */
		float mScale = 0.0f;

		@Override
		public void blitex(int index, int x, int y, float angle, float scaleX, float scaleY, boolean flipX, boolean flipY, float alpha)
		{
			mDrawn.add(index);
			mScale = scaleX;
		}

		@Override
		public int getWidth(int index)
		{
			// Indices 0 and 1 match a 200-wide button or slider base; higher indices match a
			// 20-wide slider nub.
			return index < 2 ? 200 : 20;
		}

		@Override
		public int getHeight(int index)
		{
			return 40;
		}

		@Override
		public void flush()
		{
		}
	}

	static class Scene extends npScene
	{
		String mName;
		boolean mHandlesTouch;

		Scene(String name, boolean opaque, boolean handlesTouch)
		{
			mName = name;
			mHandlesTouch = handlesTouch;
			setOpaque(opaque);
		}

		void note(String event)
		{
			sEvents.add(mName + ":" + event);
		}

		public void sceneWillAppear() { note("appear"); }
		public void sceneWillDisappear() { note("disappear"); }
		public void update(float elapsedTime) { note("update"); }
		public void render() { note("render"); }
		public void delete() { note("delete"); }

		public boolean touchDown(int touchIndex, int x, int y)
		{
			note("touch");
			// Whether the scene takes a touch is set per scene, so a test can choose which scene
			// of a stack handles it.
			return mHandlesTouch;
		}

		public boolean handleMessage(npMessage message)
		{
			if (message instanceof npSliderButton.npSliderOnValueChanged)
			{
				note("value " + ((npSliderButton.npSliderOnValueChanged)message).mValue);
			}
			else
			{
				// Any message that is not a slider change is read as a button click.
				note("click " + ((npButton.npButtonOnClick)message).mButtonId);
			}
			// Every message counts as handled.
			return true;
		}
	}

	static class Parameters extends npSceneParameters
	{
		npScene mScene;

		Parameters(npScene scene)
		{
			mScene = scene;
		}
	}

	// Creates the scene its parameters carry
	static class Manager extends npSceneManager
	{
		/**
		 * The scene is returned as the test built it; nothing is constructed here.
		 */
		protected npScene createScene(npSceneParameters parameters) { return ((Parameters)parameters).mScene; }
		/**
		 * Sounds and scene setup are no-ops, so this manager runs with no audio loaded.
		 */
		protected void loadSounds() {}
		protected void deleteSounds() {}
		protected boolean setupScenes() { return true; }
	}
}
