// Stands in for Google's Mobile Ads library, which serves no ads here: a request that nothing answers.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
