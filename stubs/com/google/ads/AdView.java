/*
 * Stand-in for the old ad SDK's banner view, which no registry serves: a view that shows nothing
 * and loads no ad. No network.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * Ignores the size and ad unit id, which the SDK uses.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
