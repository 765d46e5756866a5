// Stands in for Google Mobile Ads (com.google.android.gms.ads), which is not served: a native ad place that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A native ad place; it stays empty. */
public class NativeExpressAdView extends FrameLayout {

	public NativeExpressAdView(Context context) {
		super(context);
	}

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad is served, so nothing loads. */
	public void loadAd(AdRequest request) {
	}
}
