/*
 * Names the sprite indices of the main events sheet, which also holds the options and time-up
 * screens.
 */
package com.ZalteBex.SpriteSheet;

// Written by tools/SpriteSheets.java: the sprite indices of the 'mainevents' sheet
public final class mainevents
{
	public static final int SPR_MAIN_EVENTS_TITLE = 0;
	/**
	 * These share names with ingame_scene but not indices (1 and 2 here, 22 and 23 there), so an
	 * index is only right with its own sheet.
	 */
	public static final int SPR_OPTIONS_INFO = 1;
	public static final int SPR_OPTIONS_INFO_OVER = 2;
	public static final int SPR_BACK_BUTTON = 3;
	public static final int SPR_BACK_BUTTON_OVER = 4;
	public static final int SPR_OPTIONS_INFO_TITLE = 5;
	public static final int SPR_MUSIC_VOLUME = 6;
	public static final int SPR_VOLUME_SLIDER_BASE = 7;
	public static final int SPR_VOLUME_SLIDER_BASE_OVER = 8;
	public static final int SPR_VOLUME_SLIDER_NUB = 9;
	public static final int SPR_VOLUME_SLIDER_NUB_OVER = 10;
	public static final int SPR_TIME_UP = 11;
	public static final int SPR_THIS_SESSION = 12;
	public static final int SPR_BEST_SCORE = 13;
	public static final int SPR_TIMEUP_SCORE_NUM0 = 14;
}
