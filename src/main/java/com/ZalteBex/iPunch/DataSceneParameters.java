/*
 * Parameters for the data-loading scene, which carry nothing beyond the DATA type.
 */
package com.ZalteBex.iPunch;

final class DataSceneParameters extends npSceneParameters {
	
	public DataSceneParameters()
	{
		setType(npSceneType.DATA);
	}
}
