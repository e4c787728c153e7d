/*
 * A button whose constructors pass their arguments unchanged to npButton, and whose onClick calls
 * playPunch on the scene manager held by npDisplay.
 */
package com.ZalteBex.iPunch;

public class iPunchButton extends npButton
{	
	public iPunchButton(int id, npSpriteSheet spriteSheet, npScene parentScene, int imageUp, int imageDown, Vec2 position)
	{
		// Call the parent's constructor
		super(id, spriteSheet, parentScene, imageUp, imageDown, position);
	}
	public iPunchButton(int id, npSpriteSheet spriteSheet, npScene parentScene, int imageUp, int imageDown, Vec2 position, Vec2 size)
	{
		// Call the parent's constructor
		super(id, spriteSheet, parentScene, imageUp, imageDown, position, size);
	}
	public iPunchButton(int id, npSpriteSheet spriteSheet, npScene parentScene, int imageUp, int imageDown, Vec2 position, float scaleX, float scaleY)
	{
		// Call the parent's constructor
		super(id, spriteSheet, parentScene, imageUp, imageDown, position, scaleX, scaleY);
	}
	
	// Get the class iPunchSceneManager
	private iPunchSceneManager getSceneManager()
	{
		// The cast requires npDisplay's scene manager to be an iPunchSceneManager, or a
		// ClassCastException is thrown.
		return (iPunchSceneManager)npDisplay.instance().getSceneManager();
	}
	
	
	protected void onClick()
	{
		getSceneManager().playPunch();
	}
}
