/*
 * Checks two maths helpers against exact numbers: npUtilities.convert mapping real screen pixels
 * into the centred virtual window, and Mat2.MakeRot building a quarter-turn rotation.
 */
package com.ZalteBex.iPunch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathsTest
{
	@Test
	public void convertMapsTheRealWindowOntoTheCentredVirtualOne()
	{
		npDisplay.instance().setRealWindowRect(new npRectangle(0, 0, 1600, 960));
		npDisplay.instance().setVirtualWindowRect(new npRectangle(0, 0, 800, 480));
		Vec2 corner = npUtilities.convert(0, 0);
		// At half scale, (1200,240) becomes (600-400, 120-240) = (200,-120), and the corner maps
		// to minus half the virtual size.
		Vec2 point = npUtilities.convert(1200, 240);
		assertEquals(-400.0f, corner.x(), 0.0f);
		assertEquals(-240.0f, corner.y(), 0.0f);
		assertEquals(200.0f, point.x(), 0.0f);
		assertEquals(-120.0f, point.y(), 0.0f);
	}

	@Test
	public void makeRotTurnsAVectorAQuarterTurn()
	{
		Mat2 rotation = new Mat2();
		rotation.MakeRot((float)Math.PI / 2.0f);
		assertEquals(1.0f, rotation.Determinant(), 0.0001f);
		assertEquals(-1.0f, rotation._01(), 0.0001f);
		assertEquals(1.0f, rotation._10(), 0.0001f);
		Vec2 v = new Vec2(1.0f, 0.0f);
		// The expected (0,-1) equals (_00, _01), the values x=1 picks out.
		v.multiply(rotation);
		assertEquals(0.0f, v.x(), 0.0001f);
		assertEquals(-1.0f, v.y(), 0.0001f);
	}
}
