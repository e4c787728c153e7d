/*
 * Holds one sprite's placement in the sheet and its texture rectangle, read as one record by load
 * after reset zeroes every field.
 */
package com.ZalteBex.iPunch;

import java.io.IOException;
import java.io.RandomAccessFile;

public class npSpriteSheetItem extends npResourceObject
{
	public int mWidth;
	public int mHeight;
	
	public int mOriginalWidth;
	public int mOriginalHeight;

	public int mX;
	public int mY;
	
	public int mOffsetX;
	public int mOffsetY;

	/**
	 * load sets this for any nonzero int in the file, and setTextureCoords then shifts the UV
	 * order.
	 */
	public boolean mRotated;
	
	public float mTx;
	public float mTy;
	public float mTWidth;
	public float mTHeight;

	public npSpriteSheetItem()
	{
		reset();
	}

	@Override
	protected void reset()
	{
		mRotated = false;

		mOffsetX = 0;
		mOffsetY = 0;

		mX = 0;
		mY = 0;

		mWidth = 0;
		mHeight = 0;

		mOriginalWidth = 0;
		mOriginalHeight = 0;

		mTx = 0.0f;
		mTy = 0.0f;

		mTWidth = 0.0f;
		mTHeight = 0.0f;
	}

	@Override
	protected boolean load(RandomAccessFile source) throws IOException
	{
		reset();
		
		// The record is a flag int, eight ints and four floats, 52 bytes in total, read in this
		// order.
		int iRotated = source.readInt();

		if (iRotated != 0)
		{
			mRotated = true;
		}

		mOffsetX = source.readInt();
		mOffsetY = source.readInt();

		mX = source.readInt();
		mY = source.readInt();

		mWidth = source.readInt();
		mHeight = source.readInt();

		mOriginalWidth = source.readInt();
		mOriginalHeight = source.readInt();

		mTx = source.readFloat();
		mTy = source.readFloat();

		mTWidth = source.readFloat();
		mTHeight = source.readFloat();
		
		return true;
	}
}
