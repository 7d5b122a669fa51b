// Stand-in for the ad SDK's AdView (the ad service is not rebuilt): a view of the banner's size
// that shows a plain placeholder when an ad is loaded and uses no network.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
		setGravity(Gravity.CENTER);
	}

	/**
	 * The request is ignored here; only the placeholder text and colours are set.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setText("Ad: " + adUnitId);
	}

	/**
	 * In this stub destroy only clears the text and hides the view; MainActivityTest relies on the
	 * GONE to see that a replaced banner was destroyed.
	 */
	public void destroy() {
		setText(null);
		setVisibility(View.GONE);
	}
}
