package com.ZalteBex.SpriteSheet;

// Written by tools/SpriteSheets.java: the sprite indices of the 'ingame_instructions' sheet
public final class ingame_instructions
{
	public static final int SPR_HOWTOPLAY_PANEL_RAPIDPUNCH = 0;
	public static final int SPR_HOWTOPLAY_PANEL_MEGAPUNCH = 1;
	public static final int SPR_PUNCH_BUTTON = 2;
	public static final int SPR_PUNCH_BUTTON_OVER = 3;
}
