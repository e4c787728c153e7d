package com.ZalteBex.SpriteSheet;

// Written by tools/SpriteSheets.java: the sprite indices of the 'backgrounds' sheet
public final class backgrounds
{
	public static final int SPR_GENERIC_BACKGROUND = 0;
	public static final int SPR_IN_GAME_BACKGROUND = 1;
}
