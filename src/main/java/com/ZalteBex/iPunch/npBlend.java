package com.ZalteBex.iPunch;

/**
 * The Enum npBlend.
 */
enum npBlend {
	/**
	 * Declaration order fixes each value's ordinal.
	 */
	npAlphaBlend,
	npAdditiveBlend,
	npSubtraciveBlend
}
