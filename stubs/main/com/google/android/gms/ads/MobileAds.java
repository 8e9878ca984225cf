// Stands in for Google's Mobile Ads library, which serves no ads here: the SDK's start, which does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String applicationCode) {
	}
}
