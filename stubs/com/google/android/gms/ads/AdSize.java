// Stand-in for Google Mobile Ads (no registry serves it here): only what AppUtils calls.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Has no width or height, unlike the library's SMART_BANNER.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
