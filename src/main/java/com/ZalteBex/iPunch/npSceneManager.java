package com.ZalteBex.iPunch;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Scene manager that owns the scene stack and acts as the GL renderer.
 * Abstract so must be subclassed to create the game's scenes.
 */

public abstract class npSceneManager implements GLSurfaceView.Renderer
{
	protected static final int ADWHIRL_LAYOUT_ID = 666;														//!< Magic number so we know the advert layout for deletion later on
	private static final float MILLISECONDS_IN_A_SECOND = 1000.0f;
	
	/**
	 * Top of the stack is the last element; index 0 is the bottom scene.
	 */
	private Stack<npScene> mSceneStack = new Stack<npScene>();												//!< Pointer to our scene stack.
	/**
	 * Pushes and pops are only queued here and applied at the start of the next update(), so
	 * scenes can ask for stack changes from inside their own update or touch handlers while the
	 * stack is being walked.
	 */
	private Vector<npSceneParameters> mSceneParametersToPush = new Vector<npSceneParameters>();				//!< Scene parameters that need to be added to the stack.
	private int mScenesToPop = 0;																			//!< Number of scenes (from the top of the stack) that need to be removed.
	
	// Variables useful for handling touch events
	private int mLastTouchX = -1;
	private int mLastTouchY = -1;
	
	/**
	 * Starting at Long.MAX_VALUE makes the first getElapsedTime() call return 0 instead of the
	 * whole uptime.
	 */
	private long mLastUpdateTime = Long.MAX_VALUE;
	
	
	
	/**
	 * Ctor - needs to register itself with the display for runtime use.
	 */
	public npSceneManager()
	{
		// The scene manager registers itself with the npDisplay singleton, so it is reachable
		// before any scene exists.
		npDisplay.instance().setSceneManager(this);
	}
	
	
	/**
	 * Push a new scene onto the stack
	 * @param newSceneParameters the parameters describing the scene that needs to be added.
	 */
	public void pushScene(npSceneParameters newSceneParameters)
	{
		mSceneParametersToPush.add(newSceneParameters);
	}
	
	
	/**
	 * Pop the current scene from the stack.
	 */
	public void popScene()
	{
		// Only counts the request; popCachedScenes() removes this many scenes from the top.
		mScenesToPop++;
	}
	
	
	/**
	 * Pop until we get to the specified object - log an error if
	 * the object cannot be found.
	 */
	public void popToScene(npScene targetScene)
	{
		// Expensive, but safe way to do this
		int depth = mSceneStack.search(targetScene);
		// Stack.search() gives a 1-based distance from the top, or -1 if the scene is absent.
		// Depth 1 means the target is already on top, so depth - 1 pops are queued: a target third
		// from the top gives depth 3 and two pops. These are added to any pops already queued.
		if( depth > 0 )
		{
			for( int i = 1; i < depth; ++i )
			{
				popScene();
			}
		}
		else
		{
			Log.e(CONSTANTS.APP_NAME, "npSceneManager.popToScene() > Couldn't find the requested scene: " + targetScene);
			// assert only fires when assertions are enabled; otherwise this path just logs.
			assert(false);
		}
	}
	
	
	
	/**
	 * Pop until we get to the topmost scene that claims to be opaque
	 */
	public void popToNextOpaqueScene()
	{
		int scene = mSceneStack.size() - 1;
		// Start below scenes already queued for popping. Example: 5 scenes with 1 pending pop
		// starts at index 3. Every scene down to and including the first opaque one gets popped.
		scene -= mScenesToPop;	// just in case any are about to be popped
		for( int i = scene; i >= 0; --i )
		{
			npScene s = mSceneStack.get(i);
			popScene();
			if( s.isOpaque() )
			{
				break;
			}
		}
	}
	
	
	/**
	 * Removes scenes without calling sceneWillDisappear() or delete(), and drops the queued pushes
	 * and pops, which were meant for the old stack.
	 */
	private void popAllScenes()
	{
		int stackHeight = mSceneStack.size();
		for( int i = 0; i < stackHeight; ++i )
		{
			mSceneStack.pop();
		}
		mSceneParametersToPush.clear();
		mScenesToPop = 0;
	}
	
	
	/**
	 * Queued stack changes are applied first. Then scenes are updated from the top down to and
	 * including the first opaque scene; scenes beneath it are not updated.
	 */
	public void update(float elapsedTime)
	{
		manageScenes();			
		
		// Run through all the scenes from the top of the stack to the first opaque scene
		if( mSceneStack.size() >= 1 )
		{
			for( int i = mSceneStack.size() - 1; i >= 0; --i )
			{
				npScene scene = mSceneStack.get(i);
				// Opacity is read before update(), so a scene changing its opacity during its
				// update does not move this frame's cut-off.
				boolean opaque = scene.isOpaque();
				scene.update(elapsedTime);
				if( opaque )
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Pops run before pushes, so a pop queued in the same frame as a push removes an existing
	 * scene, not the new one.
	 */
	private void manageScenes()
	{
		// Pop off any required scenes
		popCachedScenes();
		
		// Push on any required scenes
		pushCachedScenes();
	}
	
	
	/**
	 * The pop count must not exceed the stack size, or Stack.pop() throws EmptyStackException.
	 * When an opaque scene is popped, the scenes it uncovers get sceneWillAppear(), down to the
	 * next opaque one. This happens before the popped scene gets sceneWillDisappear() and
	 * delete().
	 */
	private void popCachedScenes()
	{
		if( mScenesToPop >= 1 )
		{				
			for( int s = 0; s < mScenesToPop; ++s )
			{
				// Notify this scene it's leaving
				npScene sceneToBeDestroyed = mSceneStack.pop();
				
				// Notify any scenes that are beneath the current one if this is opaque
				if( sceneToBeDestroyed.isOpaque() )
				{
					for( int i = mSceneStack.size() - 1; i >= 0; --i )
					{
						npScene scene = mSceneStack.get(i);
						scene.sceneWillAppear();
						if( scene.isOpaque() )
						{
							break;
						}
					}
				}
				
				// Notify our scene and delete
				sceneToBeDestroyed.sceneWillDisappear();
				sceneToBeDestroyed.delete();
			}
			mScenesToPop = 0;
			System.gc();
		}
	}
	
	
	/**
	 * Scenes are created in queue order, so the last one pushed ends up on top. A new opaque scene
	 * first sends sceneWillDisappear() to the scenes it covers, down to the first opaque one.
	 */
	private void pushCachedScenes()
	{
		// Pick up any new additions to the stack
		for( int s = 0; s < mSceneParametersToPush.size(); ++s )
		{
			// Create this scene
			npScene newScene = createScene(mSceneParametersToPush.get(s));
			
			// Make any opaque scenes disappear that will be covered
			if( newScene.isOpaque() )
			{
				for( int i = mSceneStack.size() - 1; i >= 0; --i )
				{
					npScene scene = mSceneStack.get(i);
					scene.sceneWillDisappear();
					if( scene.isOpaque() )
					{
						break;
					}
				}
			}				
		
			// Set up anything that need adjustment
			newScene.sceneWillAppear();
			
			// Add it to the stack
			mSceneStack.push( newScene );
		}
		mSceneParametersToPush.clear();
	}
	
	/**
	 * Factory method that needs to be implemented in each type of game to create required scenes
	 * @param sceneParameters parameters describing the scene to create.
	 * @return npScene the created scene.
	 */
	protected abstract npScene createScene(npSceneParameters sceneParameters);
	
	
	public void render()
	{
		GL10 gl = npDisplay.instance().getGl();
		npRectangle virtualWindow = npDisplay.instance().getVirtualWindowRect();
		
		// Clear the screen
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();			
		// Moves the origin to the centre of the virtual window, in the y-down projection set in
		// onSurfaceChanged().
		gl.glTranslatef(virtualWindow.mWidth/2.0f, virtualWindow.mHeight / 2.0f, 0.0f);
		
		// Determine the first scene from the top that renders the window (i.e. is opaque)
		boolean carryOn = true;
		int sceneHeight = mSceneStack.size() - 1;
		// Stops at index 0, so the bottom scene is always drawn, even if nothing is opaque.
		while( carryOn && (sceneHeight > 0) )
		{
			if( mSceneStack.get(sceneHeight).isOpaque() )
			{
				carryOn = false;
			}
			else
			{
				sceneHeight--;
			}
		}
		
		// Blit each of the scenes below and including this one
		for( int i = sceneHeight; i < mSceneStack.size(); ++i )
		{
			mSceneStack.get(i).render();
		}
	}
	
	
	@Override
	public void onDrawFrame(GL10 gl)
	{	
		// Calculate elapsed time since last frame
		float elapsedTime = getElapsedTime();
		
		// Update and render our content
		update(elapsedTime);
		render();	
	}

	/**
	 * Maps virtual-window coordinates onto the real viewport, whatever its pixel size. Top and
	 * bottom are swapped, so y grows downward from 0.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		npRectangle virtualWindow = npDisplay.instance().getVirtualWindowRect();
		gl.glViewport(0, 0, w, h);
        npDisplay.instance().setRealWindowRect(new npRectangle(0,0,w,h));
        gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glMatrixMode( GL10.GL_PROJECTION );
        gl.glLoadIdentity();
        gl.glOrthof(0.0f, virtualWindow.mWidth, virtualWindow.mHeight, 0.0f, -1.0f, 1.0f);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
	}

	/**
	 * Runs on every new GL context, including one created after the context is lost. Scenes and
	 * sounds are thrown away and rebuilt. A failure to load sounds is only logged, so the scenes
	 * still run.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		npDisplay.instance().setGl(gl);
		// Overwritten with white by onSurfaceChanged().
		gl.glClearColor(1.0f, 0.0f, 1.0f, 1.0f);
		
		// Delete everything we've got loaded up
		popAllScenes();
		deleteSounds();
		
		// Mark the memory for GC.
		System.gc();
		
		// Set everything up again
		setupScenes();
		try
		{
			loadSounds();
		}
		catch( Exception e )
		{
			Log.e("npSceneManager", "Failed to load sounds: " + e);
		}
	}
	
	
	/**
	 * Called after context creation to ensure all sound effects and music have been loaded into 
	 * memory and are therefore ready for use.
	 */
	protected abstract void loadSounds() throws Exception;
	
	
	/**
	 * Called after context loss to ensure all sound effects and music are unloaded from memory.
	 */
	protected abstract void deleteSounds();
	
	
	/**
	 * Called to add the startup scene.
	 * @return boolean true if success
	 */
	protected abstract boolean setupScenes();	
	
	
	/**
	 * Returns null if the height is not inside the current stack.
	 * @param height index into the scene stack.
	 * @return npScene the scene if the stack index was valid, null otherwise.
	 */
	private npScene getScene(int height)
	{
		// Returns null when the index is out of range; the touch handlers use that to end their
		// walk.
		npScene scene = null;
		try
		{
			scene = mSceneStack.get(height);  
		}  
		catch (IndexOutOfBoundsException e)
		{
			Log.e(CONSTANTS.APP_NAME, "npSceneManager.getScene() > Index out of bounds");
		}
		return scene;
	}
	
	
	// Yeah, touch events come in here.
	public boolean onTouchEvent(MotionEvent e)
	{
		boolean handled = false;
		int action = e.getAction();
		// ACTION_MASK strips the pointer index bits, so secondary pointer down/up events fall to
		// default and are left unhandled.
		int masked = action & MotionEvent.ACTION_MASK;
		int x = (int)e.getX();
		int y = (int)e.getY();
		
		switch(masked)
		{
			case MotionEvent.ACTION_DOWN:
				// Passes the id of pointer 0, together with the first pointer's coordinates.
				handled = handleTouchDown(e.getPointerId(0), x, y);
				break;
			case MotionEvent.ACTION_UP:
				handled = handleTouchUp(e.getPointerId(0), x, y);
				break;
			case MotionEvent.ACTION_MOVE:
            	// Every pointer is dispatched, and the event is reported handled whatever the
            	// scenes return.
            	for( int i = 0; i < e.getPointerCount(); ++i )
            	{
            		handleTouchMove( e.getPointerId(i), (int)e.getX(i), (int)e.getY(i) );
            	}
            	handled = true;
            	break;
            default:
            	Log.e("npSceneManager", "Unhandled event");
		}
		
		return handled;
	}
	
	
	/**
	 * sceneHeight is decremented before use, so getScene(sceneHeight + 1) is the current scene.
	 * With 3 scenes, the first pass looks at index 2. The walk stops at an opaque scene, at a
	 * scene that handled the touch, or after index 0.
	 */
	private boolean handleTouchDown(int touchIndex, int x, int y)
	{
		boolean handled = false;
		boolean carryOn = mSceneStack.size() > 0;
	
		int sceneHeight = mSceneStack.size() - 1;
		// Recorded before dispatch so the next touchMove() has a previous position.
		mLastTouchX = x;
		mLastTouchY = y;
		while( carryOn )
		{			
			--sceneHeight;
	
			// Offer the touch to each scene from the top of the stack down, stopping at
			// the first opaque scene or the first scene that handles it.
			npScene scene = getScene( sceneHeight + 1 );
			if( scene != null )
			{
				handled = scene.touchDown(touchIndex, x, y);
				carryOn = !scene.isOpaque() && !handled && sceneHeight >= 0;
			}
			else
			{
				carryOn = false;
			}
		}
		
		return handled;
	}
	
	
	private boolean handleTouchMove(int touchIndex, int x, int y)
	{
		boolean handled = false;
		boolean carryOn = mSceneStack.size() > 0;
		int sceneHeight = mSceneStack.size() - 1;
		
		while( carryOn )
		{			
			--sceneHeight;
	
			npScene scene = getScene( sceneHeight + 1 );
			if( scene != null )
			{
				// The previous position is shared by all pointers, so with several fingers it is
				// whichever pointer was handled last.
				handled = scene.touchMove(touchIndex, mLastTouchX, mLastTouchY, x, y);
				carryOn = !scene.isOpaque() && !handled && sceneHeight >= 0;
			}
			else
			{
				carryOn = false;
			}
		}
		
		mLastTouchX = x;
		mLastTouchY = y;
		return handled;
	}
	
	private boolean handleTouchUp(int touchIndex, int x, int y)
	{
		boolean handled = false;
		boolean carryOn = mSceneStack.size() > 0;
	
		int sceneHeight = mSceneStack.size() - 1;
		
		while( carryOn )
		{			
			--sceneHeight;
	
			npScene scene = getScene( sceneHeight + 1 );
			if( scene != null )
			{
				handled = scene.touchUp(touchIndex, mLastTouchX, mLastTouchY, x, y);
				carryOn = !scene.isOpaque() && !handled && sceneHeight >= 0;
			}
			else
			{
				carryOn = false;
			}
		}
		
		// Backup our action, useful for touch move events
		mLastTouchX = x;
		mLastTouchY = y;
		
		return handled;
	}
	
	
	private float getElapsedTime()
	{
		// get current time
		float elapsedTime = 0.0f;
		long currentTime = SystemClock.uptimeMillis(); 

		if( currentTime > mLastUpdateTime )
		{			
			// Returns seconds: 16 ms gives 0.016. It is zero when the clock has not advanced.
			elapsedTime = (float)(currentTime - mLastUpdateTime)/MILLISECONDS_IN_A_SECOND;
		}
		
		mLastUpdateTime = currentTime;
		
		return elapsedTime;
	}
	
	
	protected void addAdverts(String adWhirlPublisherKey)
	{
		Activity startUp = npDisplay.instance().getActivity();
		LinearLayout layout = (LinearLayout)startUp.findViewById(R.id.adlayout);
		if( layout != null )
		{
			// The layout is only added when the activity has an adlayout view. The activity must
			// implement AdWhirlInterface, or the cast throws ClassCastException.
			AdWhirlLayout adWhirlLayout = new AdWhirlLayout(startUp, npUtilities.xor(adWhirlPublisherKey));
			adWhirlLayout.setAdWhirlInterface((AdWhirlLayout.AdWhirlInterface)startUp);
			adWhirlLayout.setId(ADWHIRL_LAYOUT_ID);
			
			// Set the adWhirlLayout up to use a fixed size
			float AD_WIDTH = 320.0f;
			float AD_HEIGHT = 50.0f;
			float DEVICE_MIN_WIDTH = 480.0f;
			float DEVICE_MIN_HEIGHT = 320.0f;
			
			// The ad size is scaled from a 320x50 ad on a 480x320 screen. An 800x480 screen gives
			// 533x75.
			float widthRatio = AD_WIDTH / DEVICE_MIN_WIDTH;
			float heightRatio = AD_HEIGHT / DEVICE_MIN_HEIGHT;
			npRectangle screen = npDisplay.instance().getRealWindowRect();
			
			int adWidth = (int)(screen.mWidth * widthRatio);
			int adHeight = (int)(screen.mHeight * heightRatio);
			adWhirlLayout.setMaxWidth(adWidth);
			adWhirlLayout.setMaxHeight(adHeight);
			
			AdWhirlTargeting.setTestMode(false);
			layout.addView(adWhirlLayout);    
		}
	}
	
	
	public void removeAdverts()
	{
		Activity startUp = npDisplay.instance().getActivity();
		LinearLayout layout = (LinearLayout)startUp.findViewById(R.id.adlayout);
		if( layout != null )
		{
			// This removes every child of adlayout, not only the AdWhirl view.
			layout.removeAllViews();
		}
	}
	
	
	protected boolean validStack()
	{
		// Counts only scenes already on the stack, not queued pushes.
		return mSceneStack.size() > 0;
	}
}
