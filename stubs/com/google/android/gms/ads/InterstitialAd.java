// Stands in for Google Mobile Ads (com.google.android.gms.ads), which is not served: an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad; none is ever loaded, so isLoaded() stays false and show() has nothing to show. */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	/** The unit only matters to the ad network, which is not served. */
	public void setAdUnitId(String adUnitId) {
	}

	/** No ad is served, so nothing loads. */
	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
