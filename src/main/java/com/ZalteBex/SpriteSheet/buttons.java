/*
 * Names the index of each sprite in the buttons sheet. Every button has two sprites: its plain
 * look at an even index and its touched look at the next odd one. So 0 to 15 form eight pairs with
 * no gaps, and npButton takes such a pair as its two image indices.
 */
package com.ZalteBex.SpriteSheet;

// Written by tools/SpriteSheets.java: the sprite indices of the 'buttons' sheet
public final class buttons
{
	public static final int SPR_RAPIDPUNCH = 0;
	public static final int SPR_RAPIDPUNCH_OVER = 1;
	public static final int SPR_MEGAPUNCH_BUTTON = 2;
	public static final int SPR_MEGAPUNCH_BUTTON_OVER = 3;
	public static final int SPR_PLAY_AGAIN_BUTTON = 4;
	public static final int SPR_PLAY_AGAIN_BUTTON_OVER = 5;
	public static final int SPR_MAIN_EVENTS_BUTTON_LARGE = 6;
	public static final int SPR_MAIN_EVENTS_BUTTON_LARGE_OVER = 7;
	public static final int SPR_SOUND_ON_BUTTON = 8;
	public static final int SPR_SOUND_ON_BUTTON_OVER = 9;
	public static final int SPR_SOUND_OFF_BUTTON = 10;
	public static final int SPR_SOUND_OFF_BUTTON_OVER = 11;
	public static final int SPR_FEEDBACK_BUTTON = 12;
	public static final int SPR_FEEDBACK_BUTTON_OVER = 13;
	public static final int SPR_SHARE_BUTTON = 14;
	public static final int SPR_SHARE_BUTTON_OVER = 15;
}
