/*
 * Names the sprite indices of the in-game sheet: the blackboard and its chalk labels, score,
 * clock, poster, bag, buttons and countdown. GameTest expects the loaded sheet to hold 30 sprites,
 * one for each index 0 to 29.
 */
package com.ZalteBex.SpriteSheet;

// Written by tools/SpriteSheets.java: the sprite indices of the 'ingame_scene' sheet
public final class ingame_scene
{
	public static final int SPR_BLACKBOARD = 0;
	/**
	 * Each _WIDTH value is the width the sheet reports for the sprite named before it, as
	 * LoaderTest checks for the blackboard and the bag.
	 */
	public static final int SPR_BLACKBOARD_WIDTH = 200;
	public static final int SPR_CHALK_THIS_SESSION = 1;
	public static final int SPR_CHALK_THIS_SESSION_WIDTH = 110;
	public static final int SPR_CHALK_BEST_SCORE = 2;
	public static final int SPR_CHALK_BEST_SCORE_WIDTH = 100;
	public static final int SPR_CHALK_ALL_TIME = 3;
	public static final int SPR_CHALK_ALL_TIME_WIDTH = 80;
	public static final int SPR_CHALK_RAPID_PUNCH = 4;
	public static final int SPR_CHALK_MEGA_PUNCH = 5;
	/**
	 * No name covers indices 7 to 15; the next named index is 16.
	 */
	public static final int SPR_SCORE_0 = 6;
	public static final int SPR_CLOCK_BOTTOM = 16;
	public static final int SPR_CLOCK_BOTTOM_WIDTH = 100;
	public static final int SPR_CLOCK_HAND_MIDDLE = 17;
	public static final int SPR_CLOCK_SHINE_TOP = 18;
	public static final int SPR_PICTUREPOSTER = 19;
	public static final int SPR_PICTUREPOSTER_WIDTH = 200;
	public static final int SPR_SPRING2 = 20;
	public static final int SPR_PUNCHBAG2 = 21;
	public static final int SPR_PUNCHBAG2_WIDTH = 200;
	public static final int SPR_OPTIONS_INFO = 22;
	public static final int SPR_OPTIONS_INFO_OVER = 23;
	public static final int SPR_PAUSE_BUTTON = 24;
	public static final int SPR_PAUSE_BUTTON_OVER = 25;
	/**
	 * CountDownScene draws these four in this order, one a second, as InGameSceneTest traces.
	 */
	public static final int SPR_COUNTDOWN_3 = 26;
	public static final int SPR_COUNTDOWN_2 = 27;
	public static final int SPR_COUNTDOWN_1 = 28;
	public static final int SPR_COUNTDOWN_GO = 29;
}
