/*
 * Loads one texture's header and raw pixels from a resource file and uploads them to OpenGL ES
 * 1.x. load reads the dimensions, the format and the pixel bytes. resInit must follow while a GL
 * context is current: it binds a new id, calls glTexImage2D and then releases the pixel array. The
 * static sBoundTextureId lets bindTexture skip repeated binds, and unbindTexture, resUninit and
 * finalize clear it.
 */
package com.ZalteBex.iPunch;

import android.graphics.Bitmap;
import android.opengl.GLU;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

public class npTexture extends npResourceObject
{
	/**
	 * Format codes compared against mTextureFormat in getConfig and resInit.
	 */
	private static final int FORMAT_RGBA8888 = 0x1908;
	private static final int FORMAT_RGBA4444 = 0x8033;
	private static final int FORMAT_RGB565 = 0x8363;

	/**
	 * Id last bound through this class, or -1 for none; bindTexture relies on it, so every bind or
	 * unbind here updates it.
	 */
	public static int sBoundTextureId = -1;
	public static int sTextureIndex = 1;	// A simple counter that we'll use to set each texture id, cycling by sTextureIndex++;
	
	private int mTextureId = 0;

	private int mTextureWidth = 0;
	private int mTextureHeight = 0;

	// These store the dimensions of the actual image inside the textureWidth x textureHeight texture.
	private int mImageWidth = 0;
	private int mImageHeight = 0;

	private int mTextureFormat = 0;

	private int mBitsPerPixel = 0;
	
	/**
	 * Pixel bytes kept between load and resInit, then set to null.
	 */
	private byte[] mResourceData = null;

	/**
	 * Only clears the bound-id marker if it names this texture; it deletes nothing in GL.
	 */
	protected void finalize(GL10 gl)
	{
		if (mTextureId != 0)
		{
			if (sBoundTextureId == mTextureId)
			{
				sBoundTextureId = -1;
			}
		}
	}

	@Override
	protected void reset()
	{
		mTextureId = 0;
		mTextureWidth = 0;
		mTextureHeight = 0;
		mImageWidth = 0;
		mImageHeight = 0;
		mBitsPerPixel = 0;
	}

	@Override
	protected boolean load(RandomAccessFile source) throws IOException
	{
		// The first int of the header is read and discarded.
		source.readInt();
		mTextureWidth = source.readUnsignedShort();
		mTextureHeight = source.readUnsignedShort();
		mImageWidth = source.readUnsignedShort();
		mImageHeight = source.readUnsignedShort();
		mTextureFormat = source.readInt();
		
		int offsetToTheData = source.readInt();

		// Seek to the image data
		source.seek(offsetToTheData + CONSTANTS.HEADER_SIZE);

		mBitsPerPixel = calculateBitsPerPixel();
		int bytesPerPixel = mBitsPerPixel / 8;
		
		// Sized from the image rather than the texture dimensions: a 256x128 RGB565 image needs
		// 256*128*2 = 65536 bytes.
		int imageSizeInBytes = mImageWidth * mImageHeight * bytesPerPixel;
		mResourceData = new byte[imageSizeInBytes];
		source.read(mResourceData, 0, imageSizeInBytes);

		return true;
	}
	
	private int calculateBitsPerPixel()
	{
		int bitsPerPixel = 0;

		Bitmap.Config config = getConfig();
		switch (config)
		{
			// Other configs are not supported and leave the size at zero
			case ARGB_4444:
			case RGB_565:
				bitsPerPixel = 16;
				break;

			case ARGB_8888:
				bitsPerPixel = 32;
				break;

			default:
				break;
		}

		return bitsPerPixel;
	}

	/**
	 * Skips all GL calls, the parameter setup included, when this id is already recorded as bound.
	 */
	void bindTexture(GL10 gl)
	{
		if (sBoundTextureId != mTextureId)
		{
			gl.glEnable(GL10.GL_TEXTURE_2D);

			// Apply the new texture if we need to
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);

			// Read and discard the last error
			gl.glGetError();

			// Remember which texture is bound
			sBoundTextureId = mTextureId;

			// Apply the wrapping and filtering parameters
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
			// Nearest sampling when minifying, linear when magnifying.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		}
	}
	
	/**
	 * Resetting the marker forces the next bindTexture to bind again.
	 */
	public static void unbindTexture(GL10 gl)
	{
		sBoundTextureId = -1;
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * Takes its id from the static counter, so the first texture gets 1 and each later call the
	 * next number; it must follow load, which fills mResourceData.
	 */
	public boolean resInit()
	{
		GL10 gl = npDisplay.instance().getGl();
		
		int level = 0;
		int border = 0;
		int imageSizeInBytes = mImageWidth * mImageHeight * (mBitsPerPixel / 8);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, sTextureIndex);
		
		mTextureId = sTextureIndex++;
		sBoundTextureId = mTextureId;

		ByteBuffer texels = ByteBuffer.allocateDirect(imageSizeInBytes);
		texels.order(ByteOrder.nativeOrder());
		texels.put(mResourceData, 0, mResourceData.length);
		texels.position(0);

		// A format outside these three uploads no image data.
		switch (mTextureFormat)
		{
			case FORMAT_RGB565:
				gl.glTexImage2D(GL10.GL_TEXTURE_2D, level, GL10.GL_RGB, mImageWidth, mImageHeight, border, GL10.GL_RGB, GL10.GL_UNSIGNED_SHORT_5_6_5, texels);
				break;

			case FORMAT_RGBA4444:
				gl.glTexImage2D(GL10.GL_TEXTURE_2D, level, GL10.GL_RGBA, mImageWidth, mImageHeight, border, GL10.GL_RGBA, GL10.GL_UNSIGNED_SHORT_4_4_4_4, texels);
				break;

			case FORMAT_RGBA8888:
				gl.glTexImage2D(GL10.GL_TEXTURE_2D, level, GL10.GL_RGBA, mImageWidth, mImageHeight, border, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, texels);
				break;
		}

		// We don't need it after this
		mResourceData = null;

		boolean success = false;
		
		// Make sure that nothing went wrong
		int errorInt = gl.glGetError();
		// Any positive GL error code is logged and reported as failure.
		if (errorInt > 0)
		{
			String errString = GLU.gluErrorString(errorInt);
			Log.e("npTexture", "Error loading texture: " + errString);
			success = false;
		}
		else
		{
			success = true;
		}

		return success;
	}

	// Returns the Bitmap.Config (eg RGB_565) matching the texture format
	private Bitmap.Config getConfig()
	{
		Bitmap.Config config = Bitmap.Config.ARGB_8888;

		switch (mTextureFormat)
		{
			case FORMAT_RGBA8888:
				config = Bitmap.Config.ARGB_8888;
				break;

			case FORMAT_RGB565:
				config = Bitmap.Config.RGB_565;
				break;

			case FORMAT_RGBA4444:
				config = Bitmap.Config.ARGB_4444;
				break;
		}

		return config;
	}

	/**
	 * Deletes the GL texture only when an id was assigned; mTextureId keeps its value afterwards.
	 */
	public void resUninit()
	{
		if (mTextureId != 0)
		{
			if (sBoundTextureId == mTextureId)
			{
				sBoundTextureId = -1;
			}

			int[] textures = { mTextureId };
			GL10 gl = npDisplay.instance().getGl();
			gl.glDeleteTextures(1, textures, 0);
		}
	}

	public int getTextureWidth()
	{
		return mTextureWidth;
	}

	public int getTextureHeight()
	{
		return mTextureHeight;
	}

	public int getImageWidth()
	{
		return mImageWidth;
	}

	public int getImageHeight()
	{
		return mImageHeight;
	}
	
	public void useFiltering(boolean filter)
	{
	}

	public void reload()
	{
	}
}
