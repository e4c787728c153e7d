package com.ZalteBex.SpriteSheet;

// Written by tools/SpriteSheets.java: the sprite indices of the 'splash' sheet
public final class splash
{
	public static final int SPR_ANDROIDSPLASHTOYS_HORIZ = 0;
}
