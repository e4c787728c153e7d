/*
 * Runs a scene manager made of Fakes through queued pushes and pops, updates, renders and touches,
 * and asserts the exact order of the events the fake scenes record. Each test starts from A, B, C
 * with C on top, and in the expected events the walk down the stack stops at B.
 */
package com.ZalteBex.iPunch;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.ZalteBex.device.NoGL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * MotionEvent and ShadowLog need Robolectric's Android runtime, and the qualifiers give an 800x480
 * landscape screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SceneManagerTest
{
	Fakes.Manager mManager;
	Fakes.Scene mA, mB, mC;

	@Before
	public void stack()
	{
		npDisplay.instance().setGl(NoGL.create());
		npDisplay.instance().setVirtualWindowRect(new npRectangle(0, 0, 800, 480));
		mManager = new Fakes.Manager();
		mA = new Fakes.Scene("A", true, false);
		mB = new Fakes.Scene("B", true, false);
		mC = new Fakes.Scene("C", false, false);
		push(mA, mB, mC);
	}

	void push(Fakes.Scene... scenes)
	{
		for (Fakes.Scene scene : scenes)
		{
			mManager.pushScene(new Fakes.Parameters(scene));
		}
		mManager.update(0.0f);
		// The update applies the queued pushes, and clearing afterwards leaves each test with only
		// the events of its own calls.
		Fakes.sEvents.clear();
	}

	@Test
	public void queuedPopsAreAppliedBeforePushes()
	{
		Fakes.Scene d = new Fakes.Scene("D", false, false);
		mManager.pushScene(new Fakes.Parameters(d));
		mManager.popScene();
		Fakes.events();
		mManager.update(0.0f);
		// Though D was queued first, C's pop is applied first, so D lands on B; B gets no appear
		// event, and the update walk stops at B.
		Fakes.events("C:disappear", "C:delete", "D:appear", "D:update", "B:update");
	}

	@Test
	public void aNewSurfaceDropsTheChangesQueuedForTheOldStack()
	{
		mManager.popScene();
		mManager.pushScene(new Fakes.Parameters(new Fakes.Scene("D", false, false)));
		// The update after the new surface records nothing, so the queued pop and push never reach
		// a scene.
		mManager.onSurfaceCreated(NoGL.create(), null);
		mManager.update(0.0f);
		Fakes.events();
	}

	@Test
	public void popToScenePopsDownToItOrLogsAMissingScene()
	{
		mManager.popToScene(mA);
		mManager.update(0.0f);
		Fakes.events("C:disappear", "C:delete", "A:appear", "B:disappear", "B:delete", "A:update");

		mManager.popToScene(mB);
		mManager.update(0.0f);
		Fakes.events("A:update");
		// B is already gone, so the second call changes nothing, leaves A updating, and logs under
		// the tag iPunch.
		assertTrue(ShadowLog.getLogsForTag("iPunch").get(0).msg.contains("Couldn't find"));
	}

	@Test
	public void popToNextOpaqueScenePopsThroughTheFirstOpaqueSceneBelowPendingPops()
	{
		Fakes.Scene d = new Fakes.Scene("D", false, false);
		push(d);
		mManager.popScene();
		mManager.popToNextOpaqueScene();
		mManager.update(0.0f);
		// The pending pop of D is counted first, so the search starts at C: C is not opaque, B is
		// the first opaque scene, and both go with D, leaving A.
		Fakes.events("D:disappear", "D:delete", "C:disappear", "C:delete", "A:appear", "B:disappear", "B:delete", "A:update");
	}

	@Test
	public void updateRenderAndTouchStopAtTheTopOpaqueScene()
	{
		mManager.update(0.0f);
		Fakes.events("C:update", "B:update");
		mManager.render();
		// Render walks the same scenes bottom up, so C is drawn after B.
		Fakes.events("B:render", "C:render");
		mManager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Fakes.events("C:touch", "B:touch");

		push(new Fakes.Scene("D", false, true));
		mManager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// D's third argument stops touches reaching C and B, even though D is not opaque.
		Fakes.events("D:touch");
	}

	@Test
	public void coveringAndUncoveringTellTheScenesDownToTheFirstOpaqueOne()
	{
		push(new Fakes.Scene("D", true, false));
		Fakes.sEvents.clear();
		push(new Fakes.Scene("E", true, false));
		mManager.pushScene(new Fakes.Parameters(new Fakes.Scene("F", true, false)));
		mManager.update(0.0f);
		Fakes.events("E:disappear", "F:appear", "F:update");

		mManager.popScene();
		mManager.popScene();
		mManager.update(0.0f);
		// Each pop tells the uncovered scene it appears before the popped one disappears.
		Fakes.events("E:appear", "F:disappear", "F:delete", "D:appear", "E:disappear", "E:delete", "D:update");
	}
}
