// Stand-in for the ad SDK's InterstitialAd: the ad service is not rebuilt here. It has no ads to
// give, so it never loads, never calls its listener and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Loads nothing: there is no fill. */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
