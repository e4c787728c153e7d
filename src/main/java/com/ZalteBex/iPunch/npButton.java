/*
 * Implements a two-state push button. touchDown inside its box presses it and touchUp releases it.
 * A release from the pressed state calls onClick and sends an npButtonOnClick carrying mButtonId
 * to the parent scene's handleMessage. touchMove keeps the press while the touch stays within a
 * wider circle around mPosition, and otherwise cancels it without a click. render draws the up or
 * down sprite from the shared sprite sheet, scaled to mSize.
 */
package com.ZalteBex.iPunch;

public class npButton extends npUIElement
{
	public class npButtonOnClick extends npMessage
	{
		public int mButtonId = -1;
		
		public npButtonOnClick(int buttonId)
		{
			mType = MESSAGE_TYPE.BUTTON_ON_CLICK;		
			mButtonId = buttonId;
		}
	}
	
	//constants
	public static final int INVALID_BUTTON_INDEX = -1;
	public static final int NO_IMAGE = -1;
	
	//sub classes
	protected enum BUTTON_STATE
	{
		UP,
		DOWN
	};
	
	protected class npButtonImage
	{
		public int mSpriteIndex = -1;
		public Vec2 mScale = null;
		
		public npButtonImage(npSpriteSheet spriteSheet, int spriteIndex, Vec2 size)
		{
			mSpriteIndex = spriteIndex;
			// The scale stretches the sprite to the button size, so a 64-pixel-wide sprite on a
			// 128-wide button gives scaleX 2.
			float scaleX = size.x() / spriteSheet.getWidth(mSpriteIndex);
			float scaleY = size.y() / spriteSheet.getHeight(mSpriteIndex);
			mScale = new Vec2(scaleX, scaleY);			
		}
	}
	
	//member variables
	protected npButtonImage mUp = null;
	protected npButtonImage mDown = null;
	protected BUTTON_STATE mState = BUTTON_STATE.UP;
	protected npSpriteSheet mSpriteSheet = null;
	protected npScene mParentScene = null;
	protected Vec2 mPosition = null;
	protected Vec2 mSize = null;
	protected float mOuterHitRadiusSquared = 0.0f;
	protected int mButtonId = INVALID_BUTTON_INDEX;
	protected boolean mEnabled = false;
	
	//constructors
	public npButton()
	{
		// mEnabled stays false and mState stays UP, so hit never succeeds, the button never enters
		// DOWN and render draws nothing.
		mUp = null;
		mDown = null;
		mState = BUTTON_STATE.UP;
		mSpriteSheet = null;
		mParentScene = null;
		mPosition = null;
		mSize = null;
		mOuterHitRadiusSquared = 0.0f;
		mButtonId = INVALID_BUTTON_INDEX;	
	}
	
	public npButton(int buttonId, npSpriteSheet spriteSheet, npScene parentScene, int imageUp, int imageDown, Vec2 position)
	{
		int sizeX = spriteSheet.getWidth(imageUp);
		int sizeY = spriteSheet.getHeight(imageUp);
		
		this.initialise(buttonId, spriteSheet, parentScene, imageUp, imageDown, position, new Vec2(sizeX, sizeY));
	}
	
	public npButton(int buttonId, npSpriteSheet spriteSheet, npScene parentScene, int imageUp, int imageDown, Vec2 position, float scaleX, float scaleY)
	{
		int sizeX = spriteSheet.getWidth(imageUp);
		// The compound assignment truncates the product back to int: width 50 with scaleX 1.5
		// gives 75, and width 33 with 1.5 gives 49.
		sizeX *= scaleX;
		int sizeY = spriteSheet.getHeight(imageUp);
		sizeY *= scaleY;
		
		this.initialise(buttonId, spriteSheet, parentScene, imageUp, imageDown, position, new Vec2(sizeX, sizeY));
	}
	
	public npButton(int buttonId, npSpriteSheet spriteSheet, npScene parentScene, int imageUp, int imageDown, Vec2 position, Vec2 size)
	{
		this.initialise(buttonId, spriteSheet, parentScene, imageUp, imageDown, position, size);
	}
		
	private void initialise(int buttonId, npSpriteSheet spriteSheet, npScene parentScene, int imageUp, int imageDown, Vec2 position, Vec2 size)
	{
		mButtonId = buttonId;
		mParentScene = parentScene;
		mSpriteSheet = spriteSheet;
		mPosition = position;
		mSize = size;
		
		float x = mSize.x() * 0.5f;		
		float y = mSize.y() * 0.5f;
		// This is the squared half-diagonal doubled, so the drag radius is about 1.41 times the
		// half-diagonal; for size 100x60 it is (2500 + 900) * 2 = 6800, a radius of about 82.
		mOuterHitRadiusSquared = x * x + y * y;
		mOuterHitRadiusSquared *= 2.0f;
		
		// For NO_IMAGE the matching npButtonImage stays null, and render draws nothing in that state.
		if (imageUp != NO_IMAGE)
		{
			mUp = new npButtonImage(mSpriteSheet, imageUp, size);			
		}
		
		if (imageDown != NO_IMAGE)
		{
			mDown = new npButtonImage(mSpriteSheet, imageDown, size);
		}
		
		// Only buttons built through initialise start enabled.
		mEnabled = true;		
	}
	
	//accessor
	public void setPosition(Vec2 position)
	{
		mPosition = position;
	}
	
	public Vec2 getPosition()
	{
		return mPosition;
	}
	
	public void setSize(Vec2 size)
	{
		mSize = size;		
	}
	
	public Vec2 getSize()
	{
		return mSize;
	}
	
	//public member functions
	public void update(float elapsedTime)
	{
		//buttons have nothing to update
	}
	
	public void render()
	{
		if (mEnabled == true)
		{
			//just blit the correct image at the correct location
			switch (mState)
			{
				case UP:
				if (mUp != null)
				{
					mSpriteSheet.blitex(mUp.mSpriteIndex, (int)mPosition.x(), (int)mPosition.y(),
										0.0f, mUp.mScale.x(), mUp.mScale.y(), 
										false, false, 1.0f);
				}
				break;
				
				case DOWN:
				if (mDown != null)
				{
					mSpriteSheet.blitex(mDown.mSpriteIndex, (int)mPosition.x(), (int)mPosition.y(),
										0.0f, mDown.mScale.x(), mDown.mScale.y(),
										false, false, 1.0f);
				}
				break;
			}			
		}
	}
	
	protected boolean hit(int x, int y)
	{ 
		boolean hit = false;
		
		if (mEnabled == true)
		{
			// The box is centred on mPosition with inclusive edges truncated to ints, so position
			// (100,100) and size (40,20) accept x from 80 to 120 and y from 90 to 110.
			float halfW = mSize.x() / 2;
			float halfH = mSize.y() / 2;
			
			int minX = (int)(mPosition.x() - halfW);
			int maxX = (int)(mPosition.x() + halfW);
			int minY = (int)(mPosition.y() - halfH);
			int maxY = (int)(mPosition.y() + halfH);
			if (x >= minX && x <= maxX && y >= minY && y <= maxY)
			{
				hit = true;
			}
		}
		
		return hit;
	}
	
	protected boolean outerRadius(int x, int y)
	{
		// Squared distances are compared, so no square root is needed; unlike hit, this does not
		// check mEnabled.
		float distX = mPosition.x() - x;
		float distY = mPosition.y() - y;
		
		float distanceToCentreOfButtonSquared = distX * distX + distY * distY;
		
		return (distanceToCentreOfButtonSquared <= mOuterHitRadiusSquared);
	}
	
	public boolean touchDown(int x, int y)
	{
		boolean handled = false;
		
		if (hit(x,y) == true)
		{
			changeButtonState(BUTTON_STATE.DOWN);
			handled = true;
		}
		
		return handled;
	}
	
	public boolean touchMove(int x, int y)
	{
		boolean handled = false;
		
		if (mState == BUTTON_STATE.DOWN && this.outerRadius(x,y) == true)
		{
			handled = true;
		}
		else
		{
			// Any move while UP, or outside the outer radius while DOWN, lands here; valid false
			// sets UP without firing a click.
			changeButtonState(BUTTON_STATE.UP, false);
		}
		
		return handled;
	}
	
	public boolean touchUp(int x, int y)
	{
		boolean handled = false;
		
		// Always returns false; the click itself goes out through changeButtonState.
		changeButtonState(BUTTON_STATE.UP);
		
		return handled;
	}
	
	protected void changeButtonState(BUTTON_STATE newState)
	{
		changeButtonState(newState, true);		
	}
	
	protected void changeButtonState(BUTTON_STATE newState, boolean valid)
	{
		npMessage message = null;
		
		//state transitions
		switch (newState)
		{
			case UP:
			{
				// Only the DOWN to UP change with valid true counts as a click; onClick runs
				// before the scene receives the message, and mParentScene must be non-null at that
				// point.
				if (mState == BUTTON_STATE.DOWN && valid == true)
				{
					//send the onclick message and call the onClick method
					message = new npButtonOnClick(mButtonId);
					this.onClick();
				}
			}
			break;
		}
		
		if (message != null)
		{
			mParentScene.handleMessage(message);
		}
		
		//update the state
		mState = newState;
	}
	
	protected void onClick()
	{		
		//empty by default - override in derived class
	}
	
	public void enable(boolean enabled)
	{
		// Only render and hit read mEnabled, and mState is left as it is.
		mEnabled = enabled;
	}
}
