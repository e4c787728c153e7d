// Stand-in for the AdWhirl ad service's layout, which is not rebuilt here: a plain, empty view
// with the members the game calls. It fetches and shows no advert and keeps no key.
package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout
{
	public interface AdWhirlInterface
	{
		void adWhirlGeneric();
	}

	public AdWhirlLayout(Activity context, String keyAdWhirl)
	{
		super(context);
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface)
	{
	}

	public void setMaxWidth(int width)
	{
	}

	public void setMaxHeight(int height)
	{
	}
}
