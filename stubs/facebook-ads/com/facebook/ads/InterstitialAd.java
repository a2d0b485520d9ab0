/*
 * Stand-in for the Audience Network ads SDK (an ad service, not rebuilt here), with only the
 * members that SecondActivity calls. Nothing goes to a network and no ad is ever shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad
{
	public InterstitialAd(Context context, String placementId)
	{
	}

	/**
	 * Listener ignored: no callbacks, unlike the SDK's InterstitialAd.
	 */
	public void setAdListener(InterstitialAdListener listener)
	{
	}

	@Override
	public void loadAd()
	{
	}

	/** Returns whether an ad was shown: never, here. */
	public boolean show()
	{
		return false;
	}

	@Override
	public void destroy()
	{
	}
}
