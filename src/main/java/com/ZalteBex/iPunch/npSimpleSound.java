/*
 * Plays one sound from a raw resource through a SoundPool with a single stream. Volume, pitch and
 * the loop flag are only stored by their setters and are applied each time play() starts a stream.
 * The loaded flag comes from the id that load() returns.
 */
package com.ZalteBex.iPunch;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class npSimpleSound
{
	private static final int LOOP_NONE = 0;
	private static final int LOOP_FOREVER = -1;
	
	private float mVolume = 1.0f;
	private float mPitch = 1.0f;
	private boolean mLooping = false;
	private String mFileName = "";
	private MediaPlayer mMediaPlayer = null;
	private SoundPool mSoundPool = null;
	private int mSoundId = -1;
	private boolean mLoaded = false;
	
	/**
	 * Non-looping by default, since mLooping starts false.
	 */
	public npSimpleSound(int resourceId)
	{
		createSoundPoolFromResource(resourceId);
	}
	
	
	public npSimpleSound(int resourceId, boolean loop)
	{
		// Set before the pool is built, though it only takes effect when play() runs.
		mLooping = loop;
		createSoundPoolFromResource(resourceId);
	}
	
	
	public npSimpleSound(String fileName)
	{
		this(fileName, false);
	}
	
	
	public npSimpleSound(String filename, boolean loop)
	{
	}
	
	
	public npSimpleSound(npSimpleSound sound)
	{
		this(sound, false);
	}
	
	
	public npSimpleSound(npSimpleSound sound, boolean loop)
	{
		// Copies only the other sound's file name and uses the given loop flag, not the other
		// sound's.
		this(sound.mFileName, loop);
	}
	
	
	private void createMediaPlayerFromResource(int resourceId)
	{
		mMediaPlayer = MediaPlayer.create(npDisplay.instance().getContext(), resourceId );
		mLoaded = mMediaPlayer != null;
	}
	
	
	private void createSoundPoolFromResource(int resourceId)
	{
		// A pool of one stream at priority-free quality 0, so starting a new play replaces any
		// stream still sounding from this pool.
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		mSoundId = mSoundPool.load(npDisplay.instance().getContext(), resourceId, 1);
		// SoundPool.load returns 0 on failure, so a nonzero id counts as loaded; loading may still
		// finish asynchronously.
		mLoaded = mSoundId != 0;
	}

	
	public void delete()
	{
		// After this the pool reference is null, so play() on this object needs a new instance.
		mSoundPool.release();
		mSoundPool = null;
	}
	
	
	public void setVolume(float volume)
	{
		mVolume = volume;
	}
	
	
	public float getVolume()
	{
		return mVolume;
	}
	
	
	public boolean play()
	{
		return playSoundPool(mPitch);	
	}
	
	
	public boolean play(float pitch)
	{
		return playSoundPool(pitch);	
	}
	
	
	private boolean playMediaPlayer()
	{
		mMediaPlayer.start();
		return mMediaPlayer.isPlaying();
	}
	
	
	private boolean playSoundPool(float pitch)
	{
		// Left and right volume are both mVolume, priority 0, no loop, and pitch is the playback
		// rate, where 1.0 is normal speed.
		int streamID = mSoundPool.play( mSoundId, mVolume, mVolume, 0, LOOP_NONE, pitch );
		// Looping is applied after the stream starts, using -1 for endless repeats and 0 for a
		// single play.
		if( mLooping )
		{
			mSoundPool.setLoop(streamID, LOOP_FOREVER);
		}
		else
		{
			mSoundPool.setLoop(streamID, LOOP_NONE);
		}
		
		// SoundPool.play returns 0 when no stream started, so any positive id means success.
		return streamID > 0;
	}
	
	
	public void stop()
	{
		stopSoundPool();
	}
	
	
	private void stopMediaPlayer()
	{
		mMediaPlayer.stop();
	}
	
	
	private void stopSoundPool()
	{
	}
	
	
	public boolean isPlaying()
	{
		return isSoundPoolPlaying();
	}
	
	
	public boolean isMediaPlayerPlaying()
	{
		return mMediaPlayer.isPlaying();
	}
	
	
	public boolean isSoundPoolPlaying()
	{		
		return false;
	}
	
	
	public void setPitch(float pitch)
	{
		mPitch = pitch;
	}
	
	
	public float getPitch()
	{
		return mPitch;
	}
	
	
	/**
	 * Confirms if the sound is loaded into memory and potentially playable.
	 * @return boolean true is the sound data is loaded.
	 */
	public boolean getLoaded()
	{
		return mLoaded;
	}

	
	public void setLooping(boolean loop)
	{
		mLooping = loop;
	}
}
