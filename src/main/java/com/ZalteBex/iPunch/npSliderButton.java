/*
 * Slider control built on a button: a value from 0 to 1 places a nub between two x extents inside
 * the slider's width. A touch down inside the hit area and later moves while pressed set the value
 * from the touch x. Each change goes to the parent scene as a message. Pressed and released states
 * draw different slider and nub sprites.
 */
package com.ZalteBex.iPunch;

public class npSliderButton extends npButton
{
	private int mSliderUp = -1;
	private int mSliderDown = -1;
	private int mNubUp = -1;
	private int mNubDown = -1;
	private float mValue = 0.0f;
	private int mSliderLeftExtent = 0;
	private int mSliderRightExtent = 0;
	private float mSliderRange = 0.0f;
	private int mHalfNubWidth = 0;
	
	
	public npSliderButton(int id, npSpriteSheet spriteSheet, npScene scene, int sliderUp, int sliderDown, int nubUp, int nubDown, Vec2 position, float scaleX, float scaleY)
	{
		// Width comes from the slider sprite and height from the nub sprite, both scaled by the
		// given factors.
		Vec2 size = new Vec2(spriteSheet.getWidth(sliderDown) * scaleX, spriteSheet.getHeight(nubDown) * scaleY);
		int nubWidth = (int)(spriteSheet.getWidth(nubDown) * scaleX);
		
		initialise(id, spriteSheet, scene, sliderUp, sliderDown, nubUp, nubDown, position, size, nubWidth);
	}
	

	private void initialise(int id, npSpriteSheet spriteSheet, npScene scene, int sliderUp, int sliderDown, int nubUp, int nubDown, Vec2 position, Vec2 size, int nubWidth)
	{
		mButtonId = id;
		mParentScene = scene;
		mSpriteSheet = spriteSheet;
		mPosition = position;
		mSize = size;
		mValue = 0.0f;
		
		float halfWidth = mSize.x() * 0.5f;
		float halfHeight = mSize.y() * 0.5f;
		// Twice the squared half-diagonal; for a 200x40 slider that is (100*100 + 20*20) * 2 =
		// 20800, a radius of about 144.
		mOuterHitRadiusSquared = (halfWidth * halfWidth);
		mOuterHitRadiusSquared += (halfHeight * halfHeight);
		mOuterHitRadiusSquared *= 2.0f;
		
		mSliderUp = sliderUp;
		mSliderDown = sliderDown;
		mNubUp = nubUp;
		mNubDown = nubDown;
		mHalfNubWidth = nubWidth / 2;
		mEnabled = true;
		
		// Determine the range of x positions the centre of the nub can move between
		mSliderLeftExtent = (int)(mPosition.x() - halfWidth + mHalfNubWidth);
		// Keeping half a nub inside each end stops the nub from drawing past the bar; with x 240,
		// half width 100 and half nub 15 the extents are 155 and 325, a range of 170.
		mSliderRightExtent = (int)(mPosition.x() + halfWidth - mHalfNubWidth);
		mSliderRange = mSliderRightExtent - mSliderLeftExtent;
	}	
	
	
	@Override
	public void render()
	{
		if( mEnabled )
		{
			// Recovers the scale from size over sprite size, which gives back the constructor's
			// scale factors.
			float scaleX = mSize.x() / mSpriteSheet.getWidth(mSliderDown);
			float scaleY = mSize.y() / mSpriteSheet.getHeight(mNubDown);
			// With the example extents, value 0.5 gives 155 + 85 = 240, the slider centre.
			int nubX = mSliderLeftExtent + (int)(mValue * mSliderRange);
			if( mState == BUTTON_STATE.DOWN )
			{
				mSpriteSheet.blitex( mSliderDown, (int)mPosition.x(), (int)mPosition.y(), 0.0f, scaleX, scaleY, false, false, 1.0f);
				mSpriteSheet.blitex( mNubDown, nubX, (int)mPosition.y(), 0.0f, scaleX, scaleY, false, false, 1.0f);
			}
			else
			{
				mSpriteSheet.blitex( mSliderUp, (int)mPosition.x(), (int)mPosition.y(), 0.0f, scaleX, scaleY, false, false, 1.0f);					
				mSpriteSheet.blitex( mNubUp, nubX, (int)mPosition.y(), 0.0f, scaleX, scaleY, false, false, 1.0f);
			}
		}	
	}
	
	
	public float getValue()
	{
		return mValue;
	}
	
	public void setValue(float value)
	{
		mValue = value;
	}
	
	
	/**
	 * Public handlers for touch events
	 * @param x Coordinate that was touched.
	 * @param y Coordinate that was touched.
	 * @return Whether this event was handled.
	 */
	@Override
	public boolean touchDown(int x, int y)
	{
		boolean handled = false;
		if( hit(x,y) )
		{
			changeButtonState(BUTTON_STATE.DOWN);
			// Setting the value on press lets a tap jump the nub straight to the touch.
			updateValue(x);
			handled = true;
		}
		
		return handled;
	}
	
	
	@Override
	public boolean touchMove(int x, int y)
	{
		boolean handled = false;
		// A move only counts while pressed and inside the outer radius; leaving that radius
		// releases the button and drops the drag.
		if( (mState == BUTTON_STATE.DOWN) && outerRadius(x,y) )
		{
			updateValue(x);
			handled = true;
		}
		else
		{
			changeButtonState(BUTTON_STATE.UP);
		}
		
		return handled;
	}
	
	
	private void updateValue(int x)
	{
		float newValue = 0.0f;
		
		// Touches past either extent clamp to 0 or 1; x 200 gives (200 - 155) / 170, about 0.26.
		// When the extents meet, every x hits one of the first two branches, so the division never
		// sees a zero range.
		if(x <= mSliderLeftExtent)
		{
			newValue = 0.0f;
		}
		else if(x >= mSliderRightExtent)
		{
			newValue = 1.0f;
		}
		else
		{
			newValue = (float)(x - mSliderLeftExtent)/mSliderRange;
		}
		
		// Test for change and pass the message to the parent scene
		if( mValue != newValue )
		{
			mValue = newValue;
			npSliderOnValueChanged message = new npSliderOnValueChanged(mButtonId, mValue);
			mParentScene.handleMessage(message);
		}
	}
	
	
	// Messages to be passed back to the scene that generated a slider
	/**
	 * Message sent back when a slider has a new value
	 */
	public class npSliderOnValueChanged extends npMessage
	{
		/**
		 * Id of the slider that changed, letting a scene tell several sliders apart.
		 */
		public int mButtonId = -1;
		public float mValue = -1.0f;
		
		public npSliderOnValueChanged(int id, float value)
		{
			// Type tag the receiving scene can check before reading the id and value.
			mType = MESSAGE_TYPE.SLIDER_VALUE_CHANGED;
			mButtonId = id;
			mValue = value;
		}
	}
}
