/*
 * Base for scene creation requests, carrying a scene type that defaults to NONE.
 */
package com.ZalteBex.iPunch;

public abstract class npSceneParameters
{
	private npSceneType mType = npSceneType.NONE;
	
	protected void setType(npSceneType type)
	{
		mType = type;
	}
	
	public npSceneType getType()
	{
		return mType;
	}
}
