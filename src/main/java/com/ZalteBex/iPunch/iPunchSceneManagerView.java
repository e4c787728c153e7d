package com.ZalteBex.iPunch;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The Class iPunchSceneManagerView.
 */
public class iPunchSceneManagerView extends npSceneManagerView
{
  public iPunchSceneManagerView()
  {
	  super();
  }
  
  /**
   * Instantiates a new i punch scene manager view.
   *
   * @param context the context
   * @param attrs the attrs
   */
  public iPunchSceneManagerView(Context context, AttributeSet attrs)
  {
	// call our superclass constructor
    super(attrs);
  }
  
  /**
   * Initialise.
   */
  @Override
  protected void initialise()
  {
	  // only one scene manager should be allocated to an activity
	  if (mSceneManager == null)
	  {
		  mSceneManager = new iPunchSceneManager();
		  setRenderer(mSceneManager);
	  }
  }
}
