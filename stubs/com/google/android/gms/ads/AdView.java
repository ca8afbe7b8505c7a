// Stand-in for Google Mobile Ads (no registry serves it here): a blank view that requests no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Empty here, unlike Google Mobile Ads, where loadAd fetches an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
