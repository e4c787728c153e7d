/*
 * Batches textured quads from sprite sheets into shared client-side buffers and draws them with
 * OpenGL ES 1.x. load reads the item table and the sheet's texture from a resource file. blit and
 * blitex append six vertices per sprite, with a position, texture coordinate and colour for each,
 * to static direct buffers that all sheets share. The static sCachedSheet and sSpritesCached
 * record which sheet owns the pending batch and how many sprites it holds. A change of sheet, a
 * full batch, a blend change or doFlush makes the owner draw the batch in one glDrawArrays call
 * and then empty it.
 */
package com.ZalteBex.iPunch;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class npSpriteSheet extends npResourceObject
{
	/**
	 * Positions and texture coordinates take two floats per vertex and colours take four (RGBA);
	 * each sprite is two triangles, so six vertices.
	 */
	private static final int DIMENSIONS_2 = 2;
	private static final int DIMENSIONS_4 = 4;
	private static final int VERTICES_PER_SPRITE = 6;
	private static final int BYTES_IN_A_FLOAT = 4;

	/**
	 * Batch capacity: the vertex and UV caches each hold 128*6*2 floats (6144 bytes) and the
	 * colour cache 128*6*4 floats (12288 bytes); prepareToBlit flushes once this many sprites are
	 * queued.
	 */
	private static final int MAX_SPRITES = 128;

	/**
	 * Blending stays off until enableBlend(true); this flag and sBlendMode are only read when a
	 * batch is flushed.
	 */
	private static boolean sDoAlpha = false;
	private static npBlend sBlendMode = npBlend.npAlphaBlend;

	/**
	 * Number of sprites queued in the shared caches, and below it the sheet whose texture they
	 * use; flush resets these to 0 and null.
	 */
	private static int sSpritesCached = 0;
	private static npSpriteSheet sCachedSheet = null;
	private static boolean sInitialised = false;

	/**
	 * Set from the file in load.
	 */
	private float mScaleFactor = 1.0f;

	private npSpriteSheetItem[] mItems = null;
	private int mNumItems = 0;

	private npTexture mTexture = null;

	/**
	 * Direct buffers shared by every instance; each write advances their positions, and flush
	 * rewinds them to 0 before handing them to GL.
	 */
	private static FloatBuffer sSpriteVertexCache = null;
	private static FloatBuffer sSpriteUVCache = null;
	private static FloatBuffer sSpriteColourCache = null;

	/**
	 * The shared caches are allocated on the first construction only, and later sheets reuse them.
	 */
	public npSpriteSheet()
	{
		if (!sInitialised)
		{
			initialiseCaches();
		}
	}

	/**
	 * Releases the GL texture created in load and drops the reference to it.
	 */
	public void delete()
	{
		mTexture.resUninit();
		mTexture = null;
	}

	private static void initialiseCaches()
	{
		// Native byte order is set because GL reads these buffers directly as platform floats.
		ByteBuffer vbb = ByteBuffer.allocateDirect(MAX_SPRITES * VERTICES_PER_SPRITE * DIMENSIONS_2 * BYTES_IN_A_FLOAT);
		vbb.order(ByteOrder.nativeOrder());
		sSpriteVertexCache = vbb.asFloatBuffer();
		
		ByteBuffer tbb = ByteBuffer.allocateDirect(MAX_SPRITES * VERTICES_PER_SPRITE * DIMENSIONS_2 * BYTES_IN_A_FLOAT);
		tbb.order(ByteOrder.nativeOrder());
		sSpriteUVCache = tbb.asFloatBuffer();
		
		ByteBuffer cbb = ByteBuffer.allocateDirect(MAX_SPRITES * VERTICES_PER_SPRITE * DIMENSIONS_4 * BYTES_IN_A_FLOAT);
		cbb.order(ByteOrder.nativeOrder());
		sSpriteColourCache = cbb.asFloatBuffer();
		
		resetBufferPosition();
		
		sInitialised = true;
	}

	/**
	 * Rewinds all three caches together, so new writes overwrite the previous batch and GL reads
	 * from the first vertex.
	 */
	private static void resetBufferPosition()
	{
		sSpriteVertexCache.position(0);
		sSpriteUVCache.position(0);
		sSpriteColourCache.position(0);
	}

	public static void setScaleFactor(float scaleFactor)
	{
	}

	public static void enableBlend(boolean enable)
	{
		// Whenever we alter the blending state, we must flush the cache
		if (sSpritesCached > 0)
		{
			sCachedSheet.flush();
		}
		
		// The sprites already queued were drawn above with the old setting, so the new value only
		// affects later sprites.
		sDoAlpha = enable;
	}

	/**
	 * Unlike enableBlend this does not flush, so the mode in effect at the next flush applies to
	 * every sprite already queued.
	 */
	public static void setBlendMode(npBlend blendMode)
	{
		sBlendMode = blendMode;
	}

	public static npBlend getBlendMode()
	{
		return sBlendMode;
	}
	
	/**
	 * Reads, in order, an int offset to the texture, an int item count, a float scale and the item
	 * records, then seeks to the texture and uploads it; the result is resInit's, so a GL context
	 * must be current.
	 */
	@Override
	protected boolean load(RandomAccessFile source) throws IOException
	{
		int pointerToTexture = source.readInt();
		
		mNumItems = source.readInt();
		mItems = new npSpriteSheetItem[mNumItems];
		mScaleFactor = source.readFloat();
		
		for (int i = 0; i < mNumItems; i++)
		{
			mItems[i] = new npSpriteSheetItem();
			mItems[i].load(source);
		}
		
		// Offsets stored in the file count from byte 24, so HEADER_SIZE is added before seeking.
		source.seek(pointerToTexture + CONSTANTS.HEADER_SIZE);
		mTexture = new npTexture();
		mTexture.load(source);
		
		return mTexture.resInit();
	}

	// Do this before adding more items to the cache
	private void prepareToBlit()
	{
		// The caches hold one texture's sprites at a time, so a batch owned by another sheet is
		// drawn first.
		if ((sCachedSheet != this) && (sSpritesCached > 0))
		{
			sCachedSheet.flush();
		}
		
		// Buffers can only hold so many items
		if (sSpritesCached == MAX_SPRITES)
		{
			// At 128 queued sprites the caches are full; flushing empties them before the next six
			// vertices are written.
			sCachedSheet.flush();
		}
	}

	/**
	 * Queues the sprite unscaled and unrotated at x,y plus the item's trim offset, in opaque
	 * white; UVs, colours and positions are each written at the buffers' current positions, so the
	 * three writes must stay in step for every sprite.
	 */
	public void blit(int index, int x, int y)
	{
		prepareToBlit();

		// Passed only to the helpers below, which write relatively and use it at most as a loop
		// bound.
		int currentSprite = sSpritesCached * VERTICES_PER_SPRITE;
		npSpriteSheetItem spriteItem = mItems[index];
		
		// Sprites with zero texture width / height are blank and are skipped
		if ((spriteItem.mTWidth != 0.0) && (spriteItem.mTHeight != 0.0))
		{
			// UVs go in the same corner order as the vertex writes below.
			setTextureCoords(currentSprite, spriteItem);
			setupCoords(currentSprite, 0xff, 0xff, 0xff, 0xff);
	
			// First triangle
			sSpriteVertexCache.put(spriteItem.mOffsetX + x);					sSpriteVertexCache.put(spriteItem.mOffsetY + y);
			// Corners are (x0,y0), (x1,y0), (x1,y1), then (x1,y1), (x0,y1), (x0,y0), with x1 = x0
			// + width and y1 = y0 + height.
			sSpriteVertexCache.put(spriteItem.mOffsetX + x + spriteItem.mWidth);	sSpriteVertexCache.put(spriteItem.mOffsetY + y);
			sSpriteVertexCache.put(spriteItem.mOffsetX + x + spriteItem.mWidth);	sSpriteVertexCache.put(spriteItem.mOffsetY + y + spriteItem.mHeight);
	
			// Second triangle
			sSpriteVertexCache.put(spriteItem.mOffsetX + x + spriteItem.mWidth);	sSpriteVertexCache.put(spriteItem.mOffsetY + y + spriteItem.mHeight);
			sSpriteVertexCache.put(spriteItem.mOffsetX + x);					sSpriteVertexCache.put(spriteItem.mOffsetY + y + spriteItem.mHeight);
			sSpriteVertexCache.put(spriteItem.mOffsetX + x);					sSpriteVertexCache.put(spriteItem.mOffsetY + y);
			
			// Counted only when something was written, so a blank item leaves the batch unchanged,
			// though prepareToBlit may already have flushed.
			sSpritesCached++;
			
			// Marks this sheet as owner, so a blit from another sheet or doFlush draws these
			// sprites with this texture.
			sCachedSheet = this;
		}
	}

	/**
	 * Draws the sprite centred on x,y, scaled and rotated by angle degrees; alpha only decides the
	 * early return, and the colour written is 255 in every channel.
	 */
	public void blitex(int index, int x, int y, float angle, float scaleX, float scaleY, boolean flipX, boolean flipY, float alpha)
	{
		// If there's nothing to see, don't bother adding it to the cache
		if ((scaleX == 0.0) || (scaleY == 0.0) || (alpha == 0.0))
			return;
		
		prepareToBlit();

		npSpriteSheetItem spriteItem = mItems[index];
		// Sprites with zero texture width / height are blank and are skipped
		if ((spriteItem.mTWidth != 0.0) && (spriteItem.mTHeight != 0.0))
		{
			// Degrees to radians: 90 gives 2*90*pi/360 = pi/2, about 1.5708.
			float radians = 2.0f * angle * (float)Math.PI / 360.0f;
			Mat2 mat = new Mat2();
			mat.MakeRot(radians);
	
			// Corners are measured from the centre of the untrimmed frame: with original width 64,
			// offset 8 and width 48, x runs from 8-32 = -24 to 56-32 = 24, then is scaled and
			// transformed by mat.
			Vec2 p1 = new Vec2((spriteItem.mOffsetX - (0.5f * spriteItem.mOriginalWidth)) * scaleX, (spriteItem.mOffsetY - (0.5f * spriteItem.mOriginalHeight)) * scaleY);
			p1.multiply(mat);
			
			Vec2 p2 = new Vec2((spriteItem.mOffsetX + spriteItem.mWidth - (0.5f * spriteItem.mOriginalWidth)) * scaleX, (spriteItem.mOffsetY - (0.5f * spriteItem.mOriginalHeight)) * scaleY);
			p2.multiply(mat);
	
			Vec2 p3 = new Vec2((spriteItem.mOffsetX + spriteItem.mWidth - (0.5f * spriteItem.mOriginalWidth)) * scaleX, (spriteItem.mOffsetY + spriteItem.mHeight - (0.5f * spriteItem.mOriginalHeight)) * scaleY);
			p3.multiply(mat);
	
			Vec2 p4 = new Vec2((spriteItem.mOffsetX - (0.5f * spriteItem.mOriginalWidth)) * scaleX, (spriteItem.mOffsetY + spriteItem.mHeight - (0.5f * spriteItem.mOriginalHeight)) * scaleY);
			p4.multiply(mat);
	
			// Swapping p1/p4 and p2/p3 exchanges the two rows of corners while the UVs stay put,
			// mirroring the image vertically.
			if (flipY)
			{
				Vec2 tmp = p1;
				p1 = p4;
				p4 = tmp;
	
				tmp = p2;
				p2 = p3;
				p3 = tmp;
			}
	
			// Swapping p1/p2 and p3/p4 exchanges the left and right corners for a horizontal
			// mirror; with both flips, each corner takes the diagonally opposite one.
			if (flipX)
			{
				Vec2 tmp = p1;
				p1 = p2;
				p2 = tmp;
	
				tmp = p3;
				p3 = p4;
				p4 = tmp;
			}
	
			int currentSprite = sSpritesCached * VERTICES_PER_SPRITE;
			
			setTextureCoords(currentSprite, spriteItem);
			setupCoords(currentSprite);
			
			// First triangle
			sSpriteVertexCache.put(x + p1.x());		sSpriteVertexCache.put(y + p1.y());
			sSpriteVertexCache.put(x + p2.x());		sSpriteVertexCache.put(y + p2.y());
			sSpriteVertexCache.put(x + p3.x());		sSpriteVertexCache.put(y + p3.y());
			
			// Second triangle
			sSpriteVertexCache.put(x + p3.x());		sSpriteVertexCache.put(y + p3.y());
			sSpriteVertexCache.put(x + p4.x());		sSpriteVertexCache.put(y + p4.y());
			sSpriteVertexCache.put(x + p1.x());		sSpriteVertexCache.put(y + p1.y());
			
			sSpritesCached++;
			
			sCachedSheet = this;
		}
	}

	public int getNumSprites()
	{
		return mNumItems;
	}

	public int getWidth(int index)
	{
		return mItems[index].mWidth;
	}

	public int getHeight(int index)
	{
		return mItems[index].mHeight;
	}

	public npRectangle getVisibleBoundingBox(int index)
	{
		return new npRectangle();
	}

	/**
	 * Draws the pending batch only when called on its owner, otherwise forwarding to sCachedSheet,
	 * so a flush on any sheet empties the batch; it does nothing when no sprites are queued.
	 */
	public void flush()
	{
		GL10 gl = npDisplay.instance().getGl();

		if (sSpritesCached != 0)
		{
			if ((sCachedSheet != this) && (sCachedSheet != null))
			{
				sCachedSheet.flush();
			}
			else
			{
				// Rewinding first makes the pointers below start at the first queued vertex rather
				// than past the last one written.
				resetBufferPosition();
				
				if (sDoAlpha)
				{
					gl.glEnable(GL10.GL_BLEND);

					if (sSpritesCached > 0)
					{
						// The mode is read here, so it applies to every sprite in this batch; the
						// subtractive case only logs, and no glBlendFunc call is made for it.
						switch (sBlendMode)
						{
							case npAlphaBlend:
								gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
								break;
								
							case npAdditiveBlend:
								gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
								break;

							case npSubtraciveBlend:
								Log.e("npSpriteSheet", "Subtractive blend not currently supported");
								break;
						}
					}
				}
				else
				{
					gl.glDisable(GL10.GL_BLEND);
				}

				// bindTexture skips the GL bind if this texture is already recorded as bound.
				mTexture.bindTexture(gl);

				gl.glEnable(GL10.GL_TEXTURE_2D);

				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

				gl.glVertexPointer(DIMENSIONS_2, GL10.GL_FLOAT, 0, sSpriteVertexCache);
				gl.glTexCoordPointer(DIMENSIONS_2, GL10.GL_FLOAT, 0, sSpriteUVCache);
				gl.glColorPointer(DIMENSIONS_4, GL10.GL_FLOAT, 0, sSpriteColourCache);

				// Three queued sprites draw 3*6 = 18 vertices as six triangles.
				gl.glDrawArrays(GL10.GL_TRIANGLES, 0, sSpritesCached * VERTICES_PER_SPRITE);

				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

				// Positions were rewound above, so after the batch is marked empty the next blit
				// writes from the start of the caches.
				sSpritesCached = 0;
				sCachedSheet = null;

				npTexture.unbindTexture(gl);
			}
		}
	}

	/**
	 * Static way to draw whatever is pending without knowing which sheet queued it; the call is
	 * routed to the owner.
	 */
	public static void doFlush()
	{
		if (sSpritesCached > 0)
		{
			sCachedSheet.flush();
		}
	}
	
	/**
	 * Negative region sizes mean the whole item, so this maps the item's full texture rectangle.
	 */
	private void setTextureCoords(int index, npSpriteSheetItem spriteItem)
	{
		setTextureCoords(index, spriteItem, 0.0f, 0.0f, -1.0f, -1.0f);
	}

	/**
	 * Appends six UV pairs at the buffer's current position; index is not read. Region offsets and
	 * sizes are added to mTx/mTy, so a sub-rectangle can be sampled.
	 */
	private void setTextureCoords(int index, npSpriteSheetItem spriteItem, float regionX, float regionY, float regionWidth, float regionHeight)
	{
		if (regionWidth < 0.0f)
			regionWidth = spriteItem.mTWidth;
		if (regionHeight < 0.0f)
			regionHeight = spriteItem.mTHeight;
		
		// For rotated items each vertex takes the UV of the previous corner in the cycle (tx,ty),
		// (tx+w,ty), (tx+w,ty+h), (tx,ty+h), a quarter-turn shift that matches an image stored
		// rotated in the texture.
		if (spriteItem.mRotated)
		{
			sSpriteUVCache.put(spriteItem.mTx + regionX);							sSpriteUVCache.put(spriteItem.mTy + regionHeight + regionY);
			sSpriteUVCache.put(spriteItem.mTx + regionX);							sSpriteUVCache.put(spriteItem.mTy + regionY);
			sSpriteUVCache.put(spriteItem.mTx + regionWidth + regionX);		sSpriteUVCache.put(spriteItem.mTy + regionY);
			
			sSpriteUVCache.put(spriteItem.mTx + regionWidth + regionX);		sSpriteUVCache.put(spriteItem.mTy + regionY);
			sSpriteUVCache.put(spriteItem.mTx + regionWidth + regionX);		sSpriteUVCache.put(spriteItem.mTy + regionHeight + regionY);
			sSpriteUVCache.put(spriteItem.mTx + regionX);							sSpriteUVCache.put(spriteItem.mTy + regionHeight + regionY);
		}
		else
		{
			sSpriteUVCache.put(spriteItem.mTx + regionX);							sSpriteUVCache.put(spriteItem.mTy + regionY);
			sSpriteUVCache.put(spriteItem.mTx + regionWidth + regionX);		sSpriteUVCache.put(spriteItem.mTy + regionY);
			sSpriteUVCache.put(spriteItem.mTx + regionWidth + regionX);		sSpriteUVCache.put(spriteItem.mTy + regionHeight + regionY);
			
			sSpriteUVCache.put(spriteItem.mTx + regionWidth + regionX);		sSpriteUVCache.put(spriteItem.mTy + regionHeight + regionY);
			sSpriteUVCache.put(spriteItem.mTx + regionX);							sSpriteUVCache.put(spriteItem.mTy + regionHeight + regionY);
			sSpriteUVCache.put(spriteItem.mTx + regionX);							sSpriteUVCache.put(spriteItem.mTy + regionY);
		}		
	}
	
	/**
	 * Opaque white in every channel.
	 */
	private void setupCoords(int index)
	{
		setupCoords(index, 255, 255, 255, 255);
	}

	/**
	 * Writes the same RGBA to each of the six vertices at the current position; offsetIndex only
	 * sets where the loop starts and ends.
	 */
	private void setupCoords(int offsetIndex, int r, int g, int b, int a)
	{
		float fR = trimColourComponent(r);
		float fG = trimColourComponent(g);
		float fB = trimColourComponent(b);
		float fA = trimColourComponent(a);

		for (int index = offsetIndex; index < offsetIndex + VERTICES_PER_SPRITE; index++)
		{
			sSpriteColourCache.put(fR);
			sSpriteColourCache.put(fG);
			sSpriteColourCache.put(fB);
			sSpriteColourCache.put(fA);
		}
	}
	
	/**
	 * Clamps to 0..255 and scales to 0..1: 300 gives 1.0, -5 gives 0.0 and 128 gives about 0.502.
	 */
	private float trimColourComponent(int col)
	{
		return Math.min(Math.max(col, 0), 255) / 255.0f;
	}
}
