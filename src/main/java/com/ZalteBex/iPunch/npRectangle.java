package com.ZalteBex.iPunch;

/**
 * A rectangle: its top-left corner and its size, in pixels.
 */
public class npRectangle
{
	public int mX = 0;
	public int mY = 0;
	public int mWidth = 0;
	public int mHeight = 0;
	
	public npRectangle()
	{
	}
	
	public npRectangle(int x, int y, int width, int height)
	{
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}
}
