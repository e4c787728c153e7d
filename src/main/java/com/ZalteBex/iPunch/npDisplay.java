/*
 * Holds display-wide state in one lazily created instance: the GL10 handle, the Android context
 * and activity, the real and virtual window rectangles, and the scene manager. Other code reaches
 * these through instance(), so each setter must run before its getter is used; npResource and
 * npScene read the context and GL this way.
 */
package com.ZalteBex.iPunch;

import android.app.Activity;
import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class npDisplay
{
	private static npDisplay sInstance = null;
	
	private GL10 mGl = null;
	private Context mContext = null;
	private npRectangle mWindowRealRect = null;
	private npRectangle mWindowVirtualRect = null;
	private npSceneManager mSceneManager = null;
	private Activity mActivity = null;
	
	private npDisplay()
	{
		mActivity = null;
		mSceneManager = null;
		mWindowVirtualRect = null;
		mWindowRealRect = null;		
		mContext = null;
		mGl = null;
	}
	
	public static npDisplay instance()
	{
		if (sInstance == null)
		{
			sInstance = new npDisplay();
		}
		
		return sInstance;
	}
	
	public void setGl(GL10 gl)
	{
		mGl = gl;
	}
	
	public GL10 getGl()
	{
		// The assert runs only when assertions are enabled; otherwise a null is returned as is.
		assert (mGl != null);
		
		return mGl;		
	}
	
	public void setContext(Context context)
	{
		mContext = context;
	}
	
	public Context getContext()
	{
		assert (mContext != null);
		
		return mContext;
	}
		
	public void setRealWindowRect(npRectangle windowRealRectangle)
	{
		mWindowRealRect = windowRealRectangle;
	}
	
	public final npRectangle getRealWindowRect()
	{
		return mWindowRealRect;
	}
	
	public void setVirtualWindowRect(npRectangle windowVirtualRectangle)
	{
		mWindowVirtualRect = windowVirtualRectangle;
	}
	
	public final npRectangle getVirtualWindowRect()
	{
		return mWindowVirtualRect;
	}
	
	public npSceneManager getSceneManager()
	{
		return mSceneManager;
	}
	
	public void setSceneManager(npSceneManager sceneManager)
	{
		mSceneManager = sceneManager;
	}
	
	public void setActivity(Activity activity)
	{
		mActivity = activity;
	}
	
	public Activity getActivity()
	{
		return mActivity;
	}
}
