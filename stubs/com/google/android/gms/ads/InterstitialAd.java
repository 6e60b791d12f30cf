// Google Mobile Ads stand-in (not the SDK's code): a full-screen ad that is asked for but never served,
// so it never loads and nothing shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;

	public InterstitialAd(Context pContext) {
		mContext = pContext;
	}

	public void setAdUnitId(String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void loadAd(AdRequest pAdRequest) {
	}
}
