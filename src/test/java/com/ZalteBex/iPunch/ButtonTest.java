/*
 * Checks npButton and npSliderButton against Fakes.Sheet, whose sprites 0 and 1 are 200x40 and the
 * rest 20x40, and against a Fakes.Scene named S that records each click and value message. A
 * button is centred on its position. One at the origin therefore spans x from -100 to 100 and y
 * from -20 to 20.
 */
package com.ZalteBex.iPunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ButtonTest
{
	Fakes.Sheet mSheet = new Fakes.Sheet();
	Fakes.Scene mScene = new Fakes.Scene("S", false, false);

	/**
	 * The event list is shared by every Fakes.Scene, so each test must start with it empty.
	 */
	@Before
	public void clear()
	{
		Fakes.sEvents.clear();
	}

	@Test
	public void aButtonClicksOnlyWhenAHeldPressIsReleased()
	{
		// 200x40 at the origin; a held touch may drift about 144 from its centre
		npButton button = new npButton(7, mSheet, mScene, 0, 1, new Vec2(0, 0));
		// y 30 is past the bottom edge at 20, so the press is refused and its release sends
		// nothing.
		assertFalse(button.touchDown(0, 30));
		button.touchUp(0, 30);
		Fakes.events();

		assertTrue(button.touchDown(90, 10));
		button.render();
		assertTrue(button.touchMove(130, 0));
		button.touchUp(130, 0);
		Fakes.events("S:click 7");

		button.touchDown(0, 0);
		// 150 from the centre is beyond the drift allowed, so the press is dropped and the release
		// below sends no click.
		assertFalse(button.touchMove(150, 0));
		button.touchUp(0, 0);
		button.render();
		Fakes.events();
		// While held the button drew its touched sprite 1; after release it drew its plain sprite
		// 0.
		assertEquals(Arrays.asList(1, 0), mSheet.mDrawn);
	}

	@Test
	public void aDisabledButtonTakesNoTouchAndIsNotDrawn()
	{
		npButton button = new npButton(7, mSheet, mScene, 0, 1, new Vec2(0, 0));
		button.enable(false);
		assertFalse(button.touchDown(0, 0));
		button.touchUp(0, 0);
		button.render();
		Fakes.events();
		assertTrue(mSheet.mDrawn.isEmpty());
	}

	@Test
	public void aButtonWithNoImageForAStateDrawsNothingInIt()
	{
		npButton button = new npButton(7, mSheet, mScene, 0, npButton.NO_IMAGE, new Vec2(0, 0), new Vec2(200, 40));
		button.touchDown(0, 0);
		button.render();
		button.touchUp(0, 0);
		button.render();
		// Only the released state's sprite was drawn; the render while pressed drew nothing.
		assertEquals(Arrays.asList(0), mSheet.mDrawn);
	}

	@Test
	public void aSliderClampsItsValueAndSendsEachChange()
	{
		// 200 wide with a 20 wide nub: the nub's centre runs from -90 to 90
		npSliderButton slider = new npSliderButton(3, mSheet, mScene, 0, 1, 2, 3, new Vec2(0, 0), 1.0f, 1.0f);
		// -95 lies inside the slider's 200-wide area though past the nub's end, so the press is
		// taken, yet it sends no value.
		assertTrue(slider.touchDown(-95, 0));
		Fakes.events();
		// The value is (x + 90) / 180, clamped to 0..1: x 0 gives 0.5 and 45 gives 0.75. Both 120
		// and 130 clamp to 1.0, and only the first sends a message because the second changes
		// nothing.
		slider.touchMove(0, 0);
		slider.touchMove(45, 0);
		slider.touchMove(120, 0);
		slider.touchMove(130, 0);
		Fakes.events("S:value 0.5", "S:value 0.75", "S:value 1.0");
		assertEquals(1.0f, slider.getValue(), 0.0f);

		// Drawn at the scale its touch area was built with
		new npSliderButton(3, mSheet, mScene, 0, 1, 2, 3, new Vec2(0, 0), 2.0f, 2.0f).render();
		assertEquals(2.0f, mSheet.mScale, 0.0f);
	}
}
