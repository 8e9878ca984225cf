// Stands in for Google's Mobile Ads library, which serves no ads here: the banner's place, shown as one solid colour.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x2E, 0x5C, 0xB8));
	}

	public void loadAd(AdRequest request) {
	}
}
