/*
 * Stand-in for the Audience Network ads SDK (an ad service, not rebuilt here), with only the
 * members that SecondActivity calls. Nothing goes to a network and no ad is ever shown.
 */
package com.facebook.ads;

public interface AdListener
{
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
