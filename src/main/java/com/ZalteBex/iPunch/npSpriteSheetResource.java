package com.ZalteBex.iPunch;

public class npSpriteSheetResource extends npResource
{
	public npSpriteSheet mSpriteSheet = null;

	public void delete()
	{
		mSpriteSheet.delete();
		mSpriteSheet = null;
	}
 
	@Override
	protected boolean load() throws Exception
	{
		// The header must be skipped so the sheet starts reading at its own data.
		skipHeader();

		// Load in the sprite sheet and its texture
		mSpriteSheet = new npSpriteSheet();
		mSpriteSheet.load(mRAFFile);

		return true;
	}
}
