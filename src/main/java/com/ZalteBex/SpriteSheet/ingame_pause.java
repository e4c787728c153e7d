/*
 * Names the sprite indices of the pause menu's sheet, where each button is again a plain sprite
 * followed by its touched one.
 */
package com.ZalteBex.SpriteSheet;

// Written by tools/SpriteSheets.java: the sprite indices of the 'ingame_pause' sheet
public final class ingame_pause
{
	public static final int SPR_PAUSE_MENU_PANEL = 0;
	public static final int SPR_PAUSE_TITLE = 1;
	public static final int SPR_RESUME_BUTTON = 2;
	/**
	 * The _WIDTH and _HEIGHT values are not indices but the size of the sprite named just before
	 * them; all three buttons share 240 by 80.
	 */
	public static final int SPR_RESUME_BUTTON_WIDTH = 240;
	public static final int SPR_RESUME_BUTTON_HEIGHT = 80;
	public static final int SPR_RESUME_BUTTON_OVER = 3;
	public static final int SPR_RESTART_BUTTON = 4;
	public static final int SPR_RESTART_BUTTON_WIDTH = 240;
	public static final int SPR_RESTART_BUTTON_HEIGHT = 80;
	public static final int SPR_RESTART_BUTTON_OVER = 5;
	public static final int SPR_MAIN_EVENTS_BUTTON = 6;
	public static final int SPR_MAIN_EVENTS_BUTTON_WIDTH = 240;
	public static final int SPR_MAIN_EVENTS_BUTTON_HEIGHT = 80;
	public static final int SPR_MAIN_EVENTS_BUTTON_OVER = 7;
}
