/*
 * Holds shared values used across the game: the asset header size used when seeking in asset
 * files, preference keys for options and best scores, the app name used as the log tag, and build
 * flags.
 */
package com.ZalteBex.iPunch;

public abstract class CONSTANTS {
	
	// Header from assets
	public final static int HEADER_SIZE							= 24;

	// Options
	public static final String KEY_SOUND_ON						= "SoundOn";
	public static final String KEY_MUSIC_VOLUME					= "MusicVolume";
	
	// Best scores
	public static final String KEY_SCORE_ENDLESS				= "ScoreEndless";
	public static final String KEY_SCORE_BEST_TIMED				= "ScoreBestTimed";
	
	public static final String FLURRY_PUBLISHER_KEY = "\u00a7\u00af\u014d\u00d6\u00d2\u00b4\u00c4\u00c1\u00c4\u00b4\u00ca\u00bc\u00dc\u00bf\u00c7\u00da\u00db\u00de\u00b7\u00da";
	public static final String ADWHIRL_PUBLISHER_KEY = "\u009f\u00ca\u0164\u00e6\u00b9\u00e7\u00ba\u00e0\u00e4\u00e3\u00b3\u00ec\u00bd\u00be\u00b2\u00be\u00ef\u00b7\u00b8\u00a7\u00a0\u00f4\u00a4\u00f6\u00a2\u00a1\u00a1\u00fd\u00a1\u00f9\u00f8\u00ad";
	public final static String APP_NAME							= "iPunch";
	
	public static final boolean DEBUG_BUILD						= false;
	public static final boolean SLOW_MO							= false;
}
