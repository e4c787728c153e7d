/*
 * GL surface view created with the display singleton's context, handing every touch to a scene
 * manager. Both constructors call initialise(), where a subclass is expected to set mSceneManager
 * and any renderer.
 */
package com.ZalteBex.iPunch;

import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * GL view that passes touch events on to the scene manager.
 */
public abstract class npSceneManagerView extends GLSurfaceView
{
	/**
	 * Stays null until a subclass assigns it; onTouchEvent dereferences it, so it must be set
	 * before touches arrive.
	 */
	protected npSceneManager mSceneManager = null;
	
	public npSceneManagerView()
	{
		super(npDisplay.instance().getContext());
		initialise();
	}

	
	public npSceneManagerView(AttributeSet attrs)
	{
		super(npDisplay.instance().getContext(), attrs);
		initialise();
	}

	
    @Override
    public boolean onTouchEvent(MotionEvent e)
    {	
    	return mSceneManager.onTouchEvent(e);
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas);
    }	
    
    protected abstract void initialise();
}
