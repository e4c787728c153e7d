/*
 * Only tags the parameters with the LANDING scene type; it carries no other data.
 */
package com.ZalteBex.iPunch;

final class LandingSceneParameters extends npSceneParameters {

	public LandingSceneParameters () {
		setType ( npSceneType.LANDING );
	}
}
