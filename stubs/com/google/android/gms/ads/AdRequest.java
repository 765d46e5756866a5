// Stands in for Google Mobile Ads (com.google.android.gms.ads), which is not served: a request that asks for nothing.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, since no ad is ever loaded. */
public final class AdRequest {

	private AdRequest() {
	}

	/** Builds an empty request. */
	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
