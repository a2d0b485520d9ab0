/*
 * Stand-in for the Audience Network ads SDK (an ad service, not rebuilt here), with only the
 * members that SecondActivity calls. Nothing goes to a network and no ad is ever shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view that a banner container can hold. */
public class AdView extends View implements Ad
{
	public AdView(Context context, String placementId, AdSize adSize)
	{
		super(context);
	}

	/**
	 * Listener ignored: no callbacks, unlike the SDK's AdView.
	 */
	public void setAdListener(AdListener listener)
	{
	}

	@Override
	public void loadAd()
	{
	}

	@Override
	public void destroy()
	{
	}
}
