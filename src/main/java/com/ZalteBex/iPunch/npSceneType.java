/*
 * Scene kinds that scene parameters can name; NONE marks an unset type.
 */
package com.ZalteBex.iPunch;

public enum npSceneType
{
	NONE,
	COUNTDOWN,
	INSTRUCTIONS,
	MAIN_EVENT_SELECT,
	GAME_OVER,
	INGAME,
	INGAME_BACKGROUND,
	INGAME_PAUSE,
	OPTIONS,
	GENERIC_BACKGROUND,
	SPLASH,
	LANDING,
	DATA
}
