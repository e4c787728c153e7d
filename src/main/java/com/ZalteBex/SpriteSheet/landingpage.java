package com.ZalteBex.SpriteSheet;

// Written by tools/SpriteSheets.java: the sprite indices of the 'landingpage' sheet
public final class landingpage
{
	public static final int SPR_LANDINGPAGE = 0;
	public static final int SPR_START_BUTTON = 1;
	public static final int SPR_START_BUTTON_OVER = 2;
	public static final int SPR_LOADING_FRAME1 = 3;
	public static final int SPR_LOADING_FRAME2 = 4;
	public static final int SPR_LOADING_FRAME3 = 5;
	public static final int SPR_LOADING_FRAME4 = 6;
}
