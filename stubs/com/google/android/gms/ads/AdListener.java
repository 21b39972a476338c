// Stand-in for the ad SDK's AdListener: the ad service is not rebuilt here, and no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

	/** Called when an ad has loaded; the stand-in has no ads, so it never calls it. */
	public void onAdLoaded() {
	}
}
