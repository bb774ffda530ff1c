/*
 * Defines three submission modes, and fromString maps their lowercase names to the constants.
 */
package com.zaldenia.playads.model.settings;

public enum SubmitSpec {

	DISABLED, WLAN_ONLY, ANY_CONNECTION;

	/**
	 * Matching is exact and case-sensitive. null, "WLAN_ONLY" and any other text throw
	 * IllegalArgumentException.
	 */
	public static SubmitSpec fromString(String spec) {
		SubmitSpec result;
		if ("any_connection".equals(spec)) {
			result = SubmitSpec.ANY_CONNECTION;
		} else if ("wlan_only".equals(spec)) {
			result = SubmitSpec.WLAN_ONLY;
		} else if ("disabled".equals(spec)) {
			result = SubmitSpec.DISABLED;
		} else {
			throw new IllegalArgumentException("Unknown: " + spec);
		}
		return result;
	}

}
