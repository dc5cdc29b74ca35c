// Stand-in for the AdMob SDK's AdView: not the real SDK. A plain solid banner of its AdSize;
// loadAd keeps the request and fetches no ad.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	final AdSize adSize;
	AdRequest request;

	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(Color.GRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}

	/**
	 * Fetches nothing, unlike the SDK's loadAd, which requests an ad.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
