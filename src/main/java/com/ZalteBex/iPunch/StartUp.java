/*
 * Runs the game as a full-screen landscape Android activity. onCreate sets up the window, then
 * initialise registers the application and activity with the npDisplay singleton, gives it the
 * real screen size and a fixed 800x480 virtual size, inflates the layout and keeps the
 * scene-manager view. Later lifecycle calls use that shared state: onStart and onStop bracket a
 * Flurry session and load or save preferences through the scene manager held by npDisplay, while
 * onPause and onResume are passed on to the kept view.
 */
package com.ZalteBex.iPunch;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.adwhirl.AdWhirlLayout;
import com.flurry.android.FlurryAgent;

public class StartUp extends Activity implements AdWhirlLayout.AdWhirlInterface
{
    private static final int VIRTUAL_RESOLUTION_WIDTH = 800;
    private static final int VIRTUAL_RESOLUTION_HEIGHT = 480;
    
    private npSceneManagerView mViewer = null;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which initialise calls, or Android
        // throws, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        initialise();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        FlurryAgent.onStartSession(this, npUtilities.xor(CONSTANTS.FLURRY_PUBLISHER_KEY));

        // Load the user's preferences...
        iPunchSceneManager sceneManager = getSceneManager();
        // npDisplay may have no scene manager yet, so preferences are loaded only when one exists.
        if (sceneManager != null)
        {
            sceneManager.loadPreferences();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        
        Log.d(CONSTANTS.APP_NAME, "Stopping");

        FlurryAgent.onEndSession(this);

        iPunchSceneManager sceneManager = getSceneManager();
        if (sceneManager != null)
        {
            // Save the user's preferences...
            sceneManager.stopMusic();
            // Preferences are saved before delete() so they are written while the manager is still
            // intact; onStart loads them again.
            sceneManager.savePreferences();
            sceneManager.delete();
        }
        
        
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (mViewer != null)
        {
            mViewer.onPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (mViewer != null)
        {
            mViewer.onResume();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /*
     * Private method for initialising the application
     */
    private void initialise()
    {

        npDisplay.instance().setContext(this.getApplication());
        npDisplay.instance().setActivity(this);
        int h = this.getWindowManager().getDefaultDisplay().getHeight();
        int w = this.getWindowManager().getDefaultDisplay().getWidth();

        npDisplay.instance().setRealWindowRect(new npRectangle(0, 0, w, h));

        // The virtual rectangle stays 800x480 on every device; on a 1280x720 screen the real
        // rectangle is 0,0,1280,720 while this one is unchanged.
        npDisplay.instance().setVirtualWindowRect(new npRectangle(0, 0, VIRTUAL_RESOLUTION_WIDTH, VIRTUAL_RESOLUTION_HEIGHT));

        setContentView(R.layout.main);

        // The cast requires the layout's scene_manager_view to be an iPunchSceneManagerView.
        mViewer = (iPunchSceneManagerView) findViewById(R.id.scene_manager_view);

    }

    // interface AdWhirlInterface
    public void adWhirlGeneric()
    {
        Log.d(CONSTANTS.APP_NAME, "In AdWhirlGeneric...for some reason");
    }

    // Methods for retrieval of this class, or any of its parts
    private iPunchSceneManager getSceneManager()
    {
        return (iPunchSceneManager) npDisplay.instance().getSceneManager();
    }    


}
