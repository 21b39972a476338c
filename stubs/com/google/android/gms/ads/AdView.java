// Stand-in for the ad SDK's AdView: the ad service is not rebuilt here. It inflates from a layout
// as an empty view and has no ads to give, so its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
	}

	/** Loads nothing: there is no fill. */
	public void loadAd(AdRequest request) {
	}
}
