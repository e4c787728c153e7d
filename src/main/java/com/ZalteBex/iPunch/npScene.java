/*
 * Base class for a scene: every hook does nothing by default, and the touch, message and asset
 * methods return false, meaning not handled or not loaded, until a subclass overrides them.
 */
package com.ZalteBex.iPunch;

public abstract class npScene
{
	private boolean mOpaque = false;
	
	public void sceneWillAppear()
	{
		
	}
	
	public void sceneWillDisappear()
	{
		
	}
	
	public void setOpaque(boolean opaque)
	{
		mOpaque = opaque;
	}
	
	public final boolean isOpaque()
	{
		return mOpaque;
	}
	
	public abstract void render();
	
	public void update(float elapsedTime)
	{
		
	}
	
	public boolean handleMessage(npMessage message)
	{
		return false;
	}
	
	public boolean touchDown(int touchIndex, int x, int y)
	{
		return false;
	}
	
	public boolean touchMove(int touchIndex, int oldx, int oldy, int x, int y)
	{
		return false;
	}
	
	public boolean touchUp(int touchIndex, int oldx, int oldy, int x, int y)
	{
		return false;
	}
	
	public abstract void delete();
	
	protected boolean loadAssets()
	{    
		return false;
	}
	
	protected void setClearColour(float red, float green, float blue, float alpha)
	{
		// npDisplay's GL must be set before this is called.
		npDisplay.instance().getGl().glClearColor(red, green, blue, alpha);		
	}
}
