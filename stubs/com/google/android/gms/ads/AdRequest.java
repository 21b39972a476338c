// Stand-in for the ad SDK's AdRequest: the ad service is not rebuilt here, and no ad ever loads.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
