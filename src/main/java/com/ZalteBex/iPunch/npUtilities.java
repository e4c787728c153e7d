package com.ZalteBex.iPunch;

import java.util.Date;
import java.util.Random;

/**
 * A class containing static, universally useful methods.
 *
 */
public class npUtilities
{	
	private static Random sRandomNumberGenerator = null;

	// The actual window size (mRealWin) and
	// the virtual window size (mVirtualWin)
	private static npRectangle mRealWin = null;
	private static npRectangle mVirtualWin = null;


	/**
	 * Initialises the seed for the random number generator.
	 */
	private static void randomInit()
	{
		Date today = new Date();
		// The seed is the current time in milliseconds, so sequences differ between runs.
		sRandomNumberGenerator = new Random(today.getTime());
	}


	/**
	 * Returns the initialised random number generator, or if it hasn't been
	 * initialised yet, initialises it and then returns it.
	 *
	 * @return The Java Random number generator
	 */
	private static Random getRandomNumberGenerator()
	{
		if (sRandomNumberGenerator == null)
			randomInit();

		return sRandomNumberGenerator;
	}


	/**
	 * Generates a random integer in the range 0 <= n < number
	 *
	 * @param number	The exclusive upper bound of the generated number
	 * @return	A random integer between zero and number-1
	 */
	public static int randomInt(int number)
	{
		// nextInt throws IllegalArgumentException when number is zero or negative.
		return getRandomNumberGenerator().nextInt(number);
	}


	/**
	 * Generates a random float in the range 0 <= n < number
	 *
	 * @param number	The exclusive upper bound of the generated number
	 * @return	A random float between zero and number
	 */
	public static float randomFloat(float number)
	{
		return getRandomNumberGenerator().nextFloat() * number;
	}


	/**
	 * Converts from real coordinates (mouse/screen) to virtual-world coordinates.
	 *
	 * @param realX	The x-coordinate
	 * @param realY	The y-coordinate
	 * @return	a Vec2 containing the converted coordinates
	 */
	protected static Vec2 convert(int realX, int realY)
	{
		// Both window rectangles are cached on first use, so later size changes are not seen here.
		if (mRealWin == null)
			mRealWin = npDisplay.instance().getRealWindowRect();

		float parameterisedX = realX / (float) mRealWin.mWidth;
		float parameterisedY = realY / (float) mRealWin.mHeight;

		if (mVirtualWin == null)
			mVirtualWin = npDisplay.instance().getVirtualWindowRect();

		// Maps to virtual coordinates centred on zero. E.g. with real width 480 and virtual width
		// 320, realX 240 gives 160 - 160 = 0 and realX 0 gives -160.
		int x = (int) ((mVirtualWin.mWidth * parameterisedX) - (mVirtualWin.mWidth/2.0f));
		int y = (int) ((mVirtualWin.mHeight * parameterisedY) - (mVirtualWin.mHeight/2.0f));

		return new Vec2(x, y);
	}

	public static String xor(String s)
	{
		// Scrambles the string by XOR-ing each character with a rolling key;
		// applying it a second time restores the original.
		String d = "";

		int len = s.length();
		// Keys run 0xfe, 0xff, 0x100, then 0x80 up to 0x100, repeating from 0x80.
		char n = 0xfe;

		for (int index = 0; index < len; index++)
		{
			char nc = (char) (s.charAt(index) ^ n);
			n = increment(n);
			d = d + nc;
		}

		return d;
	}

	// The wrap test is made on the key before it is incremented
	private static char increment(char n)
	{
		// E.g. 0xff becomes 0x100, and 0x100 becomes 0x80.
		char next = (char) (n + 1);

		if (n > 0xff)
			next = 0x80;

		return next;
	}
}
