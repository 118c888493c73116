/* Stand-in for the old AdMob SDK's banner (an ad service, not rebuilt): a view that fetches and shows no ad. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
