/*
 * Base for messages UI elements send to scenes, tagged by mType.
 */
package com.ZalteBex.iPunch;

public abstract class npMessage
{
	//enumerations
	public enum MESSAGE_TYPE
	{
		NONE,
		BUTTON_ON_CLICK,
		SLIDER_VALUE_CHANGED,
	};
	      
	//member variables
	public MESSAGE_TYPE mType;
}
